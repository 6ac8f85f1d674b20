// Stand-in for Umeng share's com.umeng.socialize.ShareAction: hands the link or picture to the system
// share sheet (ACTION_SEND) and reports to the listener; onError when no app can take it. A picture is
// written to the external cache dir and shared through the app's FileProvider (authority = package name).
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onResult fires as soon as the chooser opens, not after a share is done as in Umeng, and
     * onCancel is never called. The platform only labels the callbacks.
     */
    public void share() {
        if (listener != null) listener.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND);
        try {
            if (web != null) {
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
                StringBuilder text = new StringBuilder();
                for (String part : new String[]{web.getTitle(), web.getDescription(), web.getUrl()}) {
                    if (!TextUtils.isEmpty(part)) text.append(text.length() > 0 ? "\n" : "").append(part);
                }
                send.putExtra(Intent.EXTRA_TEXT, text.toString());
            } else if (image != null && image.getBitmap() != null) {
                send.setType("image/png");
                send.putExtra(Intent.EXTRA_STREAM, toUri(image.getBitmap()));
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                throw new IllegalArgumentException("nothing to share");
            }
            if (send.resolveActivity(activity.getPackageManager()) == null) {
                throw new ActivityNotFoundException("no app can share this");
            }
            activity.startActivity(Intent.createChooser(send, "分享"));
        } catch (Exception e) {
            if (listener != null) listener.onError(platform, e);
            return;
        }
        if (listener != null) listener.onResult(platform);
    }

    private Uri toUri(Bitmap bitmap) throws Exception {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return FileProvider.getUriForFile(activity, activity.getPackageName(), file);
    }
}
