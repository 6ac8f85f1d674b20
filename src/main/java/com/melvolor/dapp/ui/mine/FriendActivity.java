/*
 * Builds the invitation page: a QR code for the user's registration link, the user's invitation
 * code, and a panel for sharing a picture of the page. init turns on full screen, hides the back
 * icon, renders the QR code and shows the code in the share label. It then posts a task that
 * captures the screen into shareBitmap before restoring the label and the back icon. Each share
 * button wraps that bitmap in a UMImage and shares it through Umeng to one platform, with
 * shareListener reporting the outcome. The back icon and the system back key first close an open
 * share panel.
 */
package com.melvolor.dapp.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.BitmapUtil;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Screen;
import com.melvolor.dapp.util.To;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 我的邀请页面
 */
public class FriendActivity extends BaseActivity {
    @BindView(R.id.friend_share)     TextView  friendShare;
    @BindView(R.id.share_container)  CardView  shareContainer;
    @BindView(R.id.share_we)         TextView  shareWe;
    @BindView(R.id.share_we_zone)    TextView  shareWeZone;
    @BindView(R.id.share_qq)         TextView  shareQq;
    @BindView(R.id.share_qq_zone)    TextView  shareQqZone;
    @BindView(R.id.friend_back)      ImageView mFriendBack;
    @BindView(R.id.friend_code)      ImageView mFriendCode;

    /**
     * Set by the posted capture in init and used by every share click afterwards.
     */
    private Bitmap shareBitmap;

    @Override
    public void init(Bundle savedInstanceState) {
        initButterKnife();

        // 全屏
        Screen.setFull(getWindow());
        // Hidden here and shown again only after the capture, so the back icon stays out of the
        // captured picture.
        mFriendBack.setVisibility(View.GONE);

        // 生成二维码
        Bitmap bitmap = CodeUtils.createImage("http://reg.dapp.example/api/reg/index.html?code="
                        + Dapp.getCurrentUser().getInvitationCode(),
                Res.toPixel(100), Res.toPixel(100), null);
        // The QR image encodes the registration link ending in the current user's invitation code,
        // with Res.toPixel(100) used for both width and height.
        mFriendCode.setImageBitmap(bitmap);

        friendShare.setText("唯一邀请码:" + Dapp.getCurrentUser().getInvitationCode());
        // Posting delays the capture until the view has been laid out. The capture runs while the
        // label still shows the code, and only then does the label switch to the invite text and
        // the back icon return.
        friendShare.post(new Runnable() {
            @Override public void run() {
                shareBitmap = BitmapUtil.captureScreen(getActivity());
                friendShare.setText("立即邀请");
                mFriendBack.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so the sharing SDK receives what comes back from
        // the share flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Supplies the layout through the base class, in place of a setContentView call in init.
     */
    @Override protected int onCreateLayoutRes() {
        return R.layout.mine_friend_activity2;
    }

    @OnClick({
            R.id.share_we, R.id.share_we_zone, R.id.share_qq,
            R.id.share_qq_zone, R.id.friend_share, R.id.friend_back
    })
    public void onClick(View view) {
        // A new image, with a thumbnail from the same bitmap, is built on every click, even for
        // the buttons that only open or close the panel.
        UMImage shareImage = new UMImage(this, shareBitmap);
        shareImage.setThumb(new UMImage(this, shareBitmap));
        switch (view.getId()) {
            // Each platform button hides the panel before sharing. The four cases differ only in
            // target: WeChat, WeChat Moments, QQ and QZone.
            case R.id.share_we:
                shareContainer.setVisibility(View.GONE);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(shareImage)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.share_we_zone:
                shareContainer.setVisibility(View.GONE);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(shareImage)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.share_qq:
                shareContainer.setVisibility(View.GONE);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(shareImage)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.share_qq_zone:
                shareContainer.setVisibility(View.GONE);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(shareImage)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.friend_share:
                shareContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.friend_back:
                // Same rule as onBackPressed: an open panel is closed first, otherwise the page
                // finishes.
                if (shareContainer.getVisibility() == View.VISIBLE) {
                    shareContainer.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
        }
    }

    @Override public void onBackPressed() {
        if (shareContainer.getVisibility() == View.VISIBLE) {
            shareContainer.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only result, error and cancel show a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override public void onStart(SHARE_MEDIA share_media) {
        }

        @Override public void onResult(SHARE_MEDIA share_media) {
            To.show("分享成功");
        }

        @Override public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            To.show("分享失败");
        }

        @Override public void onCancel(SHARE_MEDIA share_media) {
            To.show("分享取消");
        }
    };
}
