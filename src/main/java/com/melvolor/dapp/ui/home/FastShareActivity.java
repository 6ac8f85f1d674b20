/*
 * Shows one News item as a card with the current user's invitation QR code, captures the screen to
 * a bitmap, and shares that bitmap through the Umeng share API to the SHARE_MEDIA platform the
 * user taps. init fills the views from the intent's News and then posts a runnable that stores the
 * capture in shareBitmap. onClick wraps whatever shareBitmap holds at click time. A successful
 * share triggers sharedSucceed, which reports the repost to the backend and posts a MineEvent when
 * that succeeds.
 */
package com.melvolor.dapp.ui.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.News;
import com.melvolor.dapp.event.MineEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.BitmapUtil;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Screen;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.sofia.Sofia;

import org.greenrobot.eventbus.EventBus;

public class FastShareActivity extends BaseActivity {


    @BindView(R.id.fast_bg)
    ImageView fastBg;
    @BindView(R.id.fast_day)
    TextView fastDay;
    @BindView(R.id.fast_title)
    TextView fastTitle;
    @BindView(R.id.fast_time)
    TextView fastTime;
    @BindView(R.id.fast_content)
    TextView fastContent;
    @BindView(R.id.share_we)
    TextView shareWe;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.share_qq_zone)
    TextView shareQqZone;
    @BindView(R.id.share_we_zone)
    TextView shareWeZone;
    @BindView(R.id.fast_cancel)
    TextView fastCancel;

    /**
     * Set once in init from the intent. sharedSucceed reads it again for the candy count and id it
     * reports.
     */
    private News news;
    @BindView(R.id.fast_code)
    ImageView fastCode;
    @BindView(R.id.fast_text)
    TextView fastText;
    @BindView(R.id.fast_container)
    LinearLayout fastContainer;
    @BindView(R.id.share_container)
    CardView shareContainer;

    /**
     * Written only by the runnable posted in init, so it is null until that runnable has run.
     */
    private Bitmap shareBitmap;


    @Override
    public void init(Bundle savedInstanceState) {
        initButterKnife();
        Sofia.with(this)
                .invasionStatusBar()
                .statusBarLightFont()
                .statusBarBackground(Color.TRANSPARENT)
                .navigationBarBackground(Color.BLACK);
        // Only on API 21 (Lollipop) and later does fastContainer get the Screen.marginSmart
        // adjustment; older versions skip it. Just above, Sofia draws content under a transparent
        // status bar with light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Screen.marginSmart(fastContainer);
        }

        // Precondition: the launching intent carries a Serializable News under the key
        // actionEntity. The following lines dereference it without a check.
        news = (News) getIntent().getSerializableExtra("actionEntity");
        fastTitle.setText(news.getName());

        // The same creation time is formatted twice: the full yyyy-MM-dd date for fastTime, and
        // only the two-digit day of month for fastDay, so a time on the 5th shows 05.
        fastTime.setText(Time.getInstance(news.getCreateTime()).toString("yyyy-MM-dd"));
        fastDay.setText(Time.getInstance(news.getCreateTime()).toString("dd"));

        fastContent.setText(news.getMsg());

        // The QR content is the registration address with the current user's invitation code
        // appended. It is a square of Res.toPixel(60) on each side with no logo bitmap (the null
        // argument), and it needs a current user to exist.
        Bitmap qrImage = CodeUtils.createImage("http://register.example/api/reg/index.html?code=" + Dapp.getCurrentUser().getInvitationCode(), Res.toPixel(60), Res.toPixel(60), null);
        fastCode.setImageBitmap(qrImage);

        // The caption is three parts appended in order: a plain first line, a second in #5478ff
        // and a third in #999999. The embedded newlines put each on its own line.
        SimplifySpanBuild spanBuild = new SimplifySpanBuild();

        SpecialTextUnit unit2 = new SpecialTextUnit("此二维码包含邀请功能\n", Color.parseColor("#5478ff"));
        SpecialTextUnit unit3 = new SpecialTextUnit("看资讯，下应用，赚TTP尽在头条宝", Color.parseColor("#999999"));

        spanBuild.append("长按二维码下载【头条宝】\n");
        spanBuild.append(unit2);
        spanBuild.append(unit3);

        fastText.setText(spanBuild.build());

        // Posting defers the capture to a later turn of the UI thread's queue, after init has set
        // every text and the QR image, so the bitmap shows the filled card. The capture runs
        // before shareContainer is made visible, so it reflects the screen as it was before that
        // change.
        shareContainer.post(new Runnable() {
            @Override
            public void run() {
                shareBitmap = BitmapUtil.captureScreen(FastShareActivity.this);
                shareContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the share API, which needs it to learn the outcome from the app it
        // launched and to call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int onCreateLayoutRes() {
        return R.layout.home_fast_share_activity;
    }


    /**
     * One handler serves all five bound views. The bitmap is wrapped on every click, cancel
     * included, and the same bitmap is used as the thumbnail; the share branches differ only in
     * the SHARE_MEDIA constant.
     */
    @OnClick({R.id.share_we, R.id.share_qq, R.id.share_qq_zone, R.id.share_we_zone, R.id.fast_cancel})
    public void onClick(View view) {

        UMImage image = new UMImage(this, shareBitmap);
        image.setThumb(new UMImage(this, shareBitmap));

        switch (view.getId()) {
            case R.id.share_qq:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QQ)//传入平台
                        .withMedia(image)
                        .setCallback(shareListener)//回调监听器
                        .share();
                break;
            case R.id.share_we:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.share_we_zone:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.share_qq_zone:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.fast_cancel:

                finish();
                break;

        }

    }

    /**
     * Created with the instance, so it exists before any click reaches onClick. Every callback
     * except onStart shows a toast, and only onResult goes on to report the repost.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            To.show("分享成功");

            sharedSucceed();

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            To.show("分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            To.show("分享取消");
        }
    };

    /**
     * Returns at once when there is no login token. Otherwise it sends a GET tagged with this
     * activity carrying the token, the user id, the item's candy count and id, and a fixed type of
     * 1. On success a MineEvent is posted to EventBus; errors are dropped.
     */
    private void sharedSucceed() {

        if (TextUtils.isEmpty(Dapp.getToken()))
            return;

        OkHelper.toObj(Object.class)
                .tag(this)
                .get("http://backend.example:81/api/version/inforMation/reprint")
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .params("candyNum", news.getCandyNum())
                .params("type", 1)
                .params("inforMationId", news.getId())
                .execute(new BaseCallback<NetBean<Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object> netBean) {
                        EventBus.getDefault().post(new MineEvent());
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }
}
