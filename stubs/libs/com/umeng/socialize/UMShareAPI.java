// Stand-in for Umeng share's com.umeng.socialize.UMShareAPI: no third-party SDK is reached. Sign-in
// answers with a user id derived from this device's ANDROID_ID.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    /** The action code of a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** Nothing is started by this stand-in, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Answers with a map holding "uid" (platform name + ANDROID_ID), or onError without a device id. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("no device id"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        // Only "uid" is set here; the real SDK also returns profile fields such as name and icon.
        data.put("uid", platform.name().toLowerCase(Locale.ROOT) + "_" + id);
        listener.onComplete(platform, ACTION_GET_PROFILE, data);
    }
}
