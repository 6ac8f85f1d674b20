/*
 * Hosts the five bottom tabs and runs app-wide checks from them. Tab fragments get their first
 * refresh lazily, the first time a tab is shown by a click or by a TurnToEvent, tracked in
 * refreshedTabs. On start it asks for phone and storage permission and, once storage is granted,
 * asks the server for the current version, offers to download it, and installs the file only if
 * its signature matches the running app. It also listens for MessageEvents asking for a refresh,
 * fetches the message history and posts a reply event saying whether the unread badge should show.
 */
package com.melvolor.dapp.ui;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.Message;
import com.melvolor.dapp.event.MessageEvent;
import com.melvolor.dapp.event.TurnToEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.ui.base.BaseTabActivity;
import com.melvolor.dapp.ui.base.Tab;
import com.melvolor.dapp.ui.category.CategoryFragment;
import com.melvolor.dapp.ui.home.BhomeFragment;
import com.melvolor.dapp.ui.home.HomeFragment;
import com.melvolor.dapp.ui.mine.MineFragment;
import com.melvolor.dapp.ui.trade.TradeFragment;
import com.melvolor.dapp.util.Cache;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.uguke.permission.HiPermission;
import com.uguke.permission.Permission;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseTabActivity {

    /**
     * Time of the last back press that only showed the exit toast; it starts at 0, so the first
     * press never exits.
     */
    private long lastTime = 0;
    // Whether each tab's fragment has already done its first refresh
    private boolean[] refreshedTabs = new boolean[]{true, false, false, false, false};
    /**
     * Both permissions are requested together, but only a STORAGE grant triggers the version
     * check.
     */
    private List<Permission> permissions = Arrays.asList(Permission.PHONE, Permission.STORAGE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets the @Subscribe methods receive MessageEvent and TurnToEvent;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels in-flight requests tagged with this activity, as the message lookup is, so their
        // callbacks do not run after it is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Exits only on a second press within 1500 ms of the last toast; e.g. presses at 10000 and
        // 11200 ms differ by 1200, so the second exits, while one at 11600 would show the toast
        // again and restart the window.
        if (time - lastTime < 1500) {
            super.onBackPressed();
        } else {
            To.show("再按一次退出程序");
            lastTime = time;
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        loadRootFragment(savedInstanceState,
                new Tab(new HomeFragment(), "首页", R.drawable.tab_home_selected, R.drawable.tab_home_unselected),
                new Tab(new BhomeFragment(), "资讯", R.drawable.tab_category_selected, R.drawable.tab_category_unselected),
                new Tab(new CategoryFragment(), "分类", R.drawable.tab_ranking_selected, R.drawable.tab_ranking_unselected),
                new Tab(new TradeFragment(), "交易", R.drawable.tab_game_selected, R.drawable.tab_game_unselected),
                new Tab(new MineFragment(), "我的", R.drawable.tab_mine_selected, R.drawable.tab_mine_unselected));
        getTabLayout().setTextSelectColor(Color.parseColor("#5478FF"));
        getTabLayout().setTextUnselectColor(Color.parseColor("#999999"));
        setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Positions follow the order of the tabs passed to loadRootFragment, so position 1
                // is the BhomeFragment; the flag is set before firstRefresh so each tab is
                // refreshed once.
                if (!refreshedTabs[position]) {
                    refreshedTabs[position] = true;
                    BaseFragment fragment = (BaseFragment) getFragments()[position];
                    fragment.firstRefresh();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // When both permissions are already held the version check runs right away; otherwise it
        // runs only if STORAGE appears in the granted list, so a denied storage permission skips
        // it.
        if (!HiPermission.checkSelf(this, permissions)) {
            HiPermission.with(this)
                    .permissions(permissions)
                    .onGranted(new HiPermission.OnGrantedListener() {
                        @Override
                        public void onGranted(List<Permission> permissions) {
                            for (Permission permission : permissions) {
                                if (permission == Permission.STORAGE) {
                                    refreshApp();
                                }
                            }
                        }
                    })
                    .request();
        } else {
            refreshApp();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessages(MessageEvent event) {
        // Without a token there is nothing to fetch. Events with isRefresh false are skipped,
        // including the reply this method posts itself, so it cannot set itself off again.
        if (TextUtils.isEmpty(Dapp.getToken())) return;
        if (!event.isRefresh()) return;
        String url = "http://api.example:81/api/version/individualCenter/foundHistoryByUserId";
        OkHelper.toList(Message.class)
                .get(url)
                .tag(this)
                .params("token", Dapp.getToken())
                .params("userId", Dapp.getCurrentUserId())
                .execute(new BaseCallback<NetBean<List<Message>>>() {
                    @Override
                    public void onSuccess(NetBean<List<Message>> listNetBean) {
                        List<Message> messages = listNetBean.getResult();
                        MessageEvent event = new MessageEvent(false);
                        // The badge shows only when the first message's createTime differs from
                        // the cacheTime that MessageActivity saves after loading the list; e.g.
                        // cached 1000 with newest 1000 hides it, newest 2000 shows it. An empty or
                        // null list hides it.
                        if (messages == null || messages.size() == 0) {
                            event.setShowBadge(false);
                        } else {
                            Message message = messages.get(0);
                            long cacheTime = Cache.newInstance().getLong("cacheTime");
                            event.setShowBadge(cacheTime != message.getCreateTime());
                        }
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void turnTo(TurnToEvent event) {
        // The index is used unchecked for the tab, the fragment array and refreshedTabs, so it
        // must be 0 to 4.
        int index = event.getIndex();
        getTabLayout().setCurrentTab(index);
        showFragment(index);
        // Same one-time first refresh as the tab listener; the shared flag keeps it to one call
        // per tab whichever path shows the tab first.
        if (!refreshedTabs[index]) {
            refreshedTabs[index] = true;
            BaseFragment fragment = (BaseFragment) getFragments()[index];
            fragment.firstRefresh();
        }
    }

    public void refreshApp() {
        String url = "http://api.example:81/api/version/individualCenter/foundVersionnfo";
        OkHelper.toObj(Apps.class)
                .get(url)
                .execute(new BaseCallback<NetBean<Apps>>() {
                    @Override
                    public void onSuccess(NetBean<Apps> appsNetBean) {
                        // Only a 200 code is handled; any other code or a network error leaves the
                        // user without a prompt.
                        if (appsNetBean.getCode() == 200) {
                            Apps app = appsNetBean.getResult();
                            String localVersion = getLocalVersionName();
                            // Any difference from the server's version string prompts, not just a
                            // newer one; if the local name could not be read it is empty and so
                            // also differs.
                            if (!localVersion.equals(app.getSoftwareStart())) {
                                final NormalDialog dialog = new NormalDialog(MainActivity.this.getContext());
                                dialog.title("版本更新")
                                        .content(app.getSoftwareMsg())
                                        .btnNum(2)
                                        .btnText("取消", "更新")
                                        .setOnBtnClickL(new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                dialog.dismiss();
                                            }
                                        }, new OnBtnClickL() {
                                            @Override
                                            public void onBtnClick() {
                                                dialog.dismiss();
                                                downloadApp(app.getDownloadPath());
                                            }
                                        });
                                // The dialog cannot be closed by back or an outside touch, so the
                                // user must choose cancel or update.
                                dialog.setCancelable(false);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
        // Runs right after the version request is sent, without waiting for its result, and only
        // when Dapp.isLogin returns true.
        if (Dapp.isLogin("请登录后再试")) {
            Dapp.getUserPayInfo();
        }

    }

    /**
     * Returns the installed versionName, or an empty string when the package info cannot be found.
     */
    public String getLocalVersionName() {
        String localVersion = "";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    private void downloadApp(String url) {
        // Not cancelable, so the progress dialog stays up until the download succeeds or fails.
        final ProgressDialog dialog = new ProgressDialog(MainActivity.this);
        dialog.setTitle("下载中");
        dialog.setMessage("下载中，请等待...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        OkGo.<File>get(url)
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        dialog.dismiss();
                        File file = response.body();
                        // A downloaded file is installed only when hasMatchingSignature accepts
                        // it; otherwise it is deleted and the same failure toast as a network
                        // error is shown.
                        if (hasMatchingSignature(file)) {
                            DownloadUtil.installApp(file);
                        } else {
                            if (file != null) {
                                file.delete();
                            }
                            To.show("下载失败");
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        dialog.dismiss();
                        To.show("下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // fraction runs from 0 to 1, so it is scaled to a percentage; e.g. 0.25 is
                        // shown as 25.
                        dialog.setMessage(Text.format("下载中，进度%f...", progress.fraction * 100));
                    }
                });
    }

    /**
     * Returns false for a missing file, an archive the package manager cannot parse, one with no
     * signatures, or one whose package name is not this app's; otherwise it compares the archive's
     * signature array with the installed app's, element by element and in order, and accepts only
     * an exact match.
     */
    private boolean hasMatchingSignature(File file) {
        if (file == null || !file.exists()) return false;
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
