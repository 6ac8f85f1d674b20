/*
 * Shows one app's detail screen, driven by the Apps object passed in the launching intent under
 * "actionEntity". That object feeds a download button and a share link, and its id goes into a
 * request whose result fills a list with header, screenshots, introduction, evaluations and
 * recommendations. Pull-to-refresh and an AppDetailEvent from the event bus both lead back to that
 * request, and an EvaluateEvent posts a new evaluation. Requests are tagged with the activity so
 * onDestroy can cancel them, alongside dropping the bus registration and download listener.
 */
package com.melvolor.dapp.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.adapter.detail.AppDetailItem;
import com.melvolor.dapp.adapter.detail.EvaluateItem;
import com.melvolor.dapp.adapter.detail.ImagesItem;
import com.melvolor.dapp.adapter.detail.IntroduceItem;
import com.melvolor.dapp.adapter.detail.RecommendItem;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.Image;
import com.melvolor.dapp.event.AppDetailEvent;
import com.melvolor.dapp.event.EvaluateEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.AppsIndex;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppDetailActivity extends BaseActivity {

    @BindView(R.id.app_refresh)
    SmartRefreshLayout appRefresh;
    @BindView(R.id.app_recycler)
    RecyclerView appRecycler;
    @BindView(R.id.app_download)
    AnimDownloadProgressButton appDownload;
    /**
     * Holds the list rows; refreshAppDetail clears it and rebuilds it with five items in a fixed
     * order on each successful load.
     */
    MultiAdapter adapter = new MultiAdapter();
    /**
     * Panel of share targets: the toolbar action shows it, and a back press or picking a target
     * hides it.
     */
    @BindView(R.id.share_container)
    CardView shareContainer;
    /**
     * Read from the intent in init and dereferenced there without a check, so the extra must be
     * present before any request or share link is built.
     */
    Apps app;
    /**
     * Built once in init and reused by every share target in onClick.
     */
    private UMWeb shareWeb;

    /**
     * Each share outcome except start shows a toast; the start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            To.show("分享成功");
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe methods below receive events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener attached to this activity and cancels every request tagged with it,
        // so no callback touches views after destruction.
        DownloadUtil.removeDownloadListener(this);
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initButterKnife();
        // The first toolbar action only reveals the share panel; the actual share happens in
        // onClick.
        toolbarHelper().
                setTitle("应用详情").
                setBackIconLight().
                setBackIconVisible(true).
                setAction1Visible(true).
                setAction1Icon(R.drawable.ic_share_white).
                setAction1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareContainer.setVisibility(View.VISIBLE);
                    }
                });
        // Load-more is disabled because the whole detail arrives in one request.
        refreshHelper()
                .setRefreshLayout(appRefresh)
                .setEnableLoadMore(false)
                .showLoading();
        // A pull passes false so completion ends the pull animation rather than hiding the loading
        // view.
        refreshHelper().getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshAppDetail(false);
            }
        });
        app = (Apps) getIntent().getSerializableExtra("actionEntity");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        appRecycler.setLayoutManager(manager);
        appRecycler.setAdapter(adapter);
        // Disabling nested scrolling lets the list scroll together with its parent instead of
        // separately.
        appRecycler.setNestedScrollingEnabled(false);
        refreshAppDetail(true);
        // The shared click listener from DownloadUtil gets no app argument, so the tag is what
        // tells it which app to act on.
        appDownload.setTag(R.id.tag_download, app);
        appDownload.setOnClickListener(DownloadUtil.newDownloadClickListener());
        DownloadUtil.refreshDownloadButton(appDownload, app, 16);
        // The share link carries only the app id; title and description are set on the same object
        // below.
        shareWeb = new UMWeb(Text.format("http://www.share.example/new/index.html?softwareId=%d&type=1", app.getId()));
        shareWeb.setTitle(app.getSoftwareName());
        shareWeb.setDescription("打开链接即可下载App");
        // When the app has neither an Android nor an iOS download path,
        // DownloadUtil.downloadSucceed is called for it right away.
        if (TextUtils.isEmpty(app.getDownloadPath()) && TextUtils.isEmpty(app.getIosDownloadPath()))
            DownloadUtil.downloadSucceed(app);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result to the share API lets it finish a share flow that returned to this
        // activity and report through shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int onCreateContentRes() {
        return R.layout.app_detail_activity;
    }

    /**
     * showLoading decides which indicator each callback stops: init passes true, so hideLoading
     * runs; a pull passes false, so finishRefresh runs.
     */
    private void refreshAppDetail(final boolean showLoading) {
        if (showLoading)
            refreshHelper().showLoading();
        OkHelper.toObj(AppsIndex.class).
                get("http://api.service.example:81/api/version/index/selectSoftwareInfo").
                tag(this).
                params("softwareId", app.getId()).
                execute(new BaseCallback<NetBean<AppsIndex>>() {
                    @Override
                    public void onSuccess(NetBean<AppsIndex> appsIndexNetBean) {
                        if (showLoading)
                            refreshHelper().hideLoading();
                        else
                            refreshHelper().finishRefresh();
                        // Codes 400 and 500 only show the server message and leave the current
                        // rows untouched; any other code goes on to read the result.
                        if (appsIndexNetBean.getCode() == 400 || appsIndexNetBean.getCode() == 500) {
                            To.show(appsIndexNetBean.getMessage());
                            return;
                        }
                        // Header, screenshots and introduction come from the intent's app, while
                        // evaluations, the message switch and recommendations come from this
                        // response.
                        AppsIndex appsIndex = appsIndexNetBean.getResult();
                        // Only non-empty screenshot fields are kept, so the list holds zero to
                        // three images; with only the first and third set it holds two.
                        List<Image> images = new ArrayList<>();
                        if (!Text.isEmpty(app.getInfoImg1()))
                            images.add(new Image(app.getInfoImg1()));
                        if (!Text.isEmpty(app.getInfoImg2()))
                            images.add(new Image(app.getInfoImg2()));
                        if (!Text.isEmpty(app.getInfoImg3()))
                            images.add(new Image(app.getInfoImg3()));
                        // Clearing first keeps repeated refreshes from duplicating rows.
                        adapter.setItems(null);
                        adapter.addItem(new AppDetailItem(app));
                        adapter.addItem(new ImagesItem(images));
                        adapter.addItem(new IntroduceItem(app));
                        // The evaluation item gets true only when the switch value equals 2; any
                        // other value passes false.
                        adapter.addItem(new EvaluateItem(app, appsIndex.getEvaluates(), appsIndex.getSwitchMap().getMessageOpenOrShut() == 2));
                        adapter.addItem(new RecommendItem(appsIndex.getRecommends()));
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        if (showLoading)
                            refreshHelper().hideLoading();
                        else
                            refreshHelper().finishRefresh();
                    }
                });
    }

    /**
     * Runs on the main thread because it touches the refresh UI, and starts a refresh through the
     * helper instead of issuing the request directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAppDetail(AppDetailEvent event) {
        refreshHelper().autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evaluate(EvaluateEvent event) {
        // Uses the app carried by the event rather than the field, and returns before any request
        // when the content is null or empty.
        Apps app = event.getApps();
        String input = event.getContent();
        if (TextUtils.isEmpty(input)) {
            To.show("请输入评价内容");
            return;
        }
        // Both callbacks hide this loading view; a successful post does not reload the detail
        // list.
        refreshHelper().showLoading();
        OkHelper.toObj(Object.class).
                tag(this).
                post("http://api.service.example:81/api/version/candyInfo/addMessage").
                params("userId", Dapp.getCurrentUserId()).
                params("softwareId", app.getId()).
                params("msgContent", input).
                execute(new BaseCallback<NetBean<Object>>() {
                    @Override
                    public void onSuccess(NetBean<Object> objectNetBean) {
                        refreshHelper().hideLoading();
                        // Only code 200 counts as success; any other code shows the server
                        // message.
                        if (objectNetBean.getCode() != 200) {
                            To.show(objectNetBean.getMessage());
                            return;
                        }
                        To.show("评价成功，后台积极审核中");
                    }

                    @Override
                    public void onError(String msg) {
                        refreshHelper().hideLoading();
                        To.show("请输入评价内容");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open share panel and only leaves the screen when the panel
        // is not visible.
        if (shareContainer.getVisibility() == View.VISIBLE) {
            shareContainer.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.share_qq, R.id.share_we, R.id.share_qq_zone, R.id.share_we_zone})
    public void onClick(View view) {
        // The panel is hidden before sharing; each case sends the same shareWeb with shareListener
        // to the target matching the clicked id, and any other id does nothing.
        shareContainer.setVisibility(View.GONE);
        switch (view.getId()) {
            case R.id.share_we:
                new ShareAction(this).
                        setPlatform(SHARE_MEDIA.WEIXIN).
                        withMedia(shareWeb).
                        setCallback(shareListener).
                        share();
                break;
            case R.id.share_we_zone:
                new ShareAction(this).
                        setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                        withMedia(shareWeb).
                        setCallback(shareListener).
                        share();
                break;
            case R.id.share_qq:
                new ShareAction(this).
                        setPlatform(SHARE_MEDIA.QQ).
                        withMedia(shareWeb).
                        setCallback(shareListener).
                        share();
                break;
            case R.id.share_qq_zone:
                new ShareAction(this).
                        setPlatform(SHARE_MEDIA.QZONE).
                        withMedia(shareWeb).
                        setCallback(shareListener).
                        share();
                break;
            default:
        }
    }
}
