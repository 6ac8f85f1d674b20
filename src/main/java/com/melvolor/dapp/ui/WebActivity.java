/*
 * Shows a Web entry in an embedded WebView, or passes its URL to an external browser and finishes
 * when the entry asks for that. The entry normally arrives as the "actionEntity" extra; without
 * it, a news-flash entry is built from string extras and the share button is hidden. Sharing goes
 * through a panel of four platforms that all use the UMWeb built at the end of init. A successful
 * share is reported to the server by sharedSucceed, which posts a MineEvent on success. Back
 * presses step through web history first, then close the share panel, then leave; onDestroy tears
 * down the WebView and cancels tagged requests.
 */
package com.melvolor.dapp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.News;
import com.melvolor.dapp.bean.Web;
import com.melvolor.dapp.event.MineEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.ui.home.FastShareActivity;
import com.melvolor.dapp.ui.home.NewsActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.To;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

public class WebActivity extends BaseActivity {

    @BindView(R.id.share_container) FrameLayout shareContainer;
    @BindView(R.id.share_qq) TextView shareQq;
    @BindView(R.id.share_qq_zone) TextView shareQqZone;
    @BindView(R.id.share_we) TextView shareWe;
    @BindView(R.id.share_we_zone) TextView shareWeZone;
    @BindView(R.id.web_back) ImageView webBack;
    @BindView(R.id.web_container) FrameLayout webContainer;
    @BindView(R.id.web_share) ImageView webShare;
    @BindView(R.id.web_title) TextView webTitle;
    @BindView(R.id.web_view) WebView webView;
    @BindView(R.id.web_toolbar) FrameLayout mWebToolbar;

    /**
     * Set once in init and read later by sharing, the share button and the server report.
     */
    private Web web;
    /**
     * Stays null for browser entries, because init returns before building it.
     */
    private UMWeb shareWeb;
    /**
     * onBackPressed reads it; when false, going back to a page on the app's own hosts shows the
     * share and back buttons again.
     */
    private boolean mPush;

    @Override
    protected void init(Bundle savedInstanceState) {

        initButterKnife();

        Bundle bun = getIntent().getExtras();
        // With no extras there is nothing to show, so the screen closes before any WebView setup.
        if (bun == null) {
            finish();
            return;
        }
        web = (Web)bun.getSerializable("actionEntity");
        // Fallback path: "inforMationId" and "createTime" must be numeric strings, otherwise
        // Integer.valueOf or Long.valueOf throws NumberFormatException.
        if (web == null) {
            News news = new News();
            news.setName(bun.getString("title"));
            web = new Web();
            // This fixed title marks a news flash; onClick compares against it to send sharing to
            // FastShareActivity instead of the share panel.
            web.setTitle("快讯");
            web.setNews(news);
            web.setUrl(NewsActivity.createUrl(bun.getString("inforMationId"), 1));
            web.setId(Integer.valueOf(bun.getString("inforMationId")));
            news.setCreateTime(Long.valueOf(bun.getString("createTime")));
            web.setCandyNum(0);
            webShare.setVisibility(View.GONE);
            mPush = false;
        }

        webTitle.setText(web.getTitle());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Loading is hidden only once the page reports full progress.
                if (newProgress == 100) {
                    refreshHelper().hideLoading();
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every link loading inside this WebView rather than handing
                // it to another app.
                return false;
            }
        });
        WebSettings webSetting = webView.getSettings();

        // Pages are always fetched from the network, never served from the WebView cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //允许加载文件
        webSetting.setAllowFileAccess(true);
        //设置自适应屏幕
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //缩放操作
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        //其他细节操作
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setGeolocationEnabled(false);
        // Web databases and geolocation data go into app-private directories.
        webSetting.setDatabasePath(this.getDir("databases", MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", MODE_PRIVATE).getPath());

        Log.e("数据", "网址："+web.getUrl());
        // Loading starts before the browser check; for browser entries the view is hidden and the
        // activity finishes right after.
        webView.loadUrl(web.getUrl());
        if (web.isBrowser()) {
            webView.setVisibility(View.GONE);
        }
        if (web.isBrowser()) {
            // 用浏览器打开
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web.getUrl())));
            finish();
            return;
        }
        // The share media is built only for in-app pages; its title prefers the news name when a
        // News object is attached.
        if (!web.isBrowser()) {
            shareWeb = new UMWeb(web.getUrl());
            if (web.getNews() != null) {
                shareWeb.setTitle(web.getNews().getName());
            }
            else {
                shareWeb.setTitle(web.getTitle());
            }
            shareWeb.setDescription("下应用，看精华，尽在头条宝");
        }
    }

    @Override
    protected int onCreateLayoutRes() {
        return R.layout.common_web_activity;
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its container and stopped before destroy() is called.
        webContainer.removeView(webView);
        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.clearCache(true);
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        if(webView.canGoBack()) {
            webView.goBack();
            // After stepping back, pages on the app's own hosts bring back the share and back
            // buttons, unless the entry came from mPush being true.
            if (!mPush && (webView.getUrl().contains("127.0.0.1") ||
                webView.getUrl().contains("api.host.example:81"))) {
                webShare.setVisibility(View.VISIBLE);
                webBack.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The first press with the panel open only closes the panel; the next press leaves.
        if (shareContainer.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
        else {
            shareContainer.setVisibility(View.GONE);
        }
    }

    private void sharedSucceed() {

        // Without a login token there is nothing to report.
        if (TextUtils.isEmpty(Dapp.getToken())) return;
        // type is 1 when a News object is attached and 2 otherwise; candyNum comes from the entry
        // and is 0 on the fallback path.
        OkHelper.toObj(Object.class)
            .tag(this)
            .get("http://api.host.example:81/api/version/inforMation/reprint")
            .params("token", Dapp.getToken())
            .params("userId", Dapp.getCurrentUserId())
            .params("candyNum", web.getCandyNum())
            .params("type", (web.getNews() == null)? 2: 1)
            .params("inforMationId", web.getId())
            .execute(new BaseCallback<NetBean<Object>>() {
                @Override
                public void onSuccess(NetBean<Object> objectNetBean) {
                    // MineEvent is posted only on success; errors are ignored silently.
                    EventBus.getDefault().post(new MineEvent());
                }

                @Override
                public void onError(String msg) {

                }
            });
    }

    @OnClick({R.id.web_back, R.id.web_share, R.id.share_qq, R.id.share_qq_zone,
        R.id.share_we, R.id.share_we_zone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.web_back: {
                if (shareContainer.getVisibility() == View.GONE) {
                    finish();
                }
                else {
                    shareContainer.setVisibility(View.GONE);
                }
            }
            break;
            case R.id.web_share: {
                // Ordinary pages open the share panel; news flashes open FastShareActivity, but
                // only when Dapp.isLogin returns true.
                if (!"快讯".equals(web.getTitle())) {
                    shareContainer.setVisibility(View.VISIBLE);
                }
                else if (Dapp.isLogin("请登录后再试")) {
                    Action.with(getActivity())
                        .putExtra("actionEntity", web.getNews())
                        .start(FastShareActivity.class);
                }
            }
            break;
            case R.id.share_qq: {
                // The four share cases differ only in platform; all send shareWeb and report
                // through shareListener.
                new ShareAction(WebActivity.this)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(shareWeb)
                    .setCallback(shareListener)
                    .share();
            }
            break;
            case R.id.share_qq_zone: {
                new ShareAction(WebActivity.this)
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(shareWeb)
                    .setCallback(shareListener)
                    .share();
            }
            break;
            case R.id.share_we: {
                new ShareAction(WebActivity.this)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(shareWeb)
                    .setCallback(shareListener)
                    .share();
            }
            break;
            case R.id.share_we_zone: {
                new ShareAction(WebActivity.this)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(shareWeb)
                    .setCallback(shareListener)
                    .share();
            }
            break;
        }
    }

    /**
     * Each outcome shows a toast, and only onResult goes on to report the share to the server.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

            To.show("分享成功");
            sharedSucceed();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            To.show("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            To.show("分享取消");
        }
    };
}
