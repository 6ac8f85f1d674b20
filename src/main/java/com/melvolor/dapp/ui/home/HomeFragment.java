/*
 * Runs the home screen. It fetches the home index, then rebuilds a multi-type RecyclerView list
 * and the top tabs from the result. While data is shown, a handler loop posts a NewsEvent every
 * NEWS_DURATION milliseconds. The initial init call, pull to refresh and any HomeEvent all lead to
 * the same refreshHome request. From onCreate to onDestroy it listens on EventBus for
 * MessageEvent, which drives a badge on the message icon, and for HomeEvent. onDestroyView cancels
 * requests tagged with the fragment and drops pending handler messages.
 */
package com.melvolor.dapp.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.AdItem;
import com.melvolor.dapp.adapter.AppsItem;
import com.melvolor.dapp.adapter.AppsVerticalItem;
import com.melvolor.dapp.adapter.BannerItem;
import com.melvolor.dapp.adapter.CardItem;
import com.melvolor.dapp.adapter.ClassicsItem;
import com.melvolor.dapp.adapter.MoreItem;
import com.melvolor.dapp.adapter.MsgItem;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.event.HomeEvent;
import com.melvolor.dapp.event.MessageEvent;
import com.melvolor.dapp.event.NewsEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.HomeIndex;
import com.melvolor.dapp.model.SwitchIndex;
import com.melvolor.dapp.ui.MessageActivity;
import com.melvolor.dapp.ui.SearchActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.ui.base.Tab;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class HomeFragment extends BaseFragment {

    /**
     * Tab titles double as keys: actionStart switches on the selected title, so the tab texts must
     * stay equal to these constants.
     */
    private static final String NAME_HOME = "App推荐";
    private static final String NAME_NEWS = "行业资讯";
    private static final String NAME_ACTIVITY = "热门活动";

    @BindView(R.id.home_search)
    TextView homeSearch;
    @BindView(R.id.home_msg)
    ImageView homeMsg;
    @BindView(R.id.home_tab)
    CommonTabLayout homeTab;
    @BindView(R.id.home_recycler)
    RecyclerView homeRecycler;
    @BindView(R.id.home_refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(R.id.home_loading)
    FrameLayout homeLoading;

    /**
     * Titles of the visible tabs, rebuilt on each refresh. tabs holds one Tab per title in the
     * same order, so a tab position indexes this list.
     */
    List<String> names = new ArrayList<>();

    ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    MultiAdapter adapter = new MultiAdapter();
    SwitchIndex switchIndex;

    QBadgeView msgBadge;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Called after onDestroyView has removed pending messages, so no queued tick is left to
        // use the handler once it is nulled.
        super.onDestroy();
        DownloadUtil.removeDownloadListener(getActivity());
        EventBus.getDefault().unregister(this);
        handler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the NewsEvent loop and cancels any in-flight home request tagged with this
        // fragment, so no callback touches the destroyed views.
        handler.removeCallbacksAndMessages(null);
        adapter.clearMsgAnimations();
        OkGo.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessages(MessageEvent event) {

        // Events with the refresh flag, including the one refreshHome posts itself, are ignored
        // here; only the other events update the badge.
        if (event.isRefresh()) {
            return;
        }
        // With QBadgeView an empty text shows a plain dot and null hides the badge, so isShowBadge
        // toggles a dot at the top end of the message icon.
        msgBadge.bindTarget(homeMsg)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeText(event.isShowBadge() ? "" : null);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initButterKnife();

        refreshHelper().setRefreshLayout(homeRefresh);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        homeRecycler.setLayoutManager(manager);
        homeRecycler.setAdapter(adapter);

        homeRecycler.setNestedScrollingEnabled(false);

        msgBadge = new QBadgeView(getContext());
        homeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                actionStart(names.get(position));
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        refreshHelper().getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshHome();
            }
        });
        refreshHome();
    }

    @Override
    protected int onCreateLayoutRes() {
        return R.layout.home_fragment;
    }

    private void actionStart(String name) {
        // The tabs work as launch buttons: the selection snaps back to the first tab before
        // acting, so the home tab stays selected. Choosing the home title does nothing.
        homeTab.setCurrentTab(0);
        switch (name) {
            case NAME_HOME:

                break;
            case NAME_NEWS:
                Action.with(getContext()).start(NewsActivity.class);
                break;
            case NAME_ACTIVITY:
                Action.with(getContext()).start(ActivityActivity.class);
                break;

        }
    }

    @OnClick({R.id.home_search, R.id.home_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_search:
                Action.with(this).start(SearchActivity.class);
                break;
            case R.id.home_msg:
                // isLogin gets the prompt text; the message screen opens only when it returns
                // true.
                if (Dapp.isLogin("请登录后再试")) {
                    Action.with(view).start(MessageActivity.class);
                }

                break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 is a self-repeating timer. Each time it is handled it posts a NewsEvent
            // and schedules the next one, until removeMessages or removeCallbacksAndMessages stops
            // it.
            if (msg.what == 0) {
                EventBus.getDefault().post(new NewsEvent());
                handler.sendEmptyMessageDelayed(0, NEWS_DURATION);
            }
            return false;
        }
    });
    /**
     * In milliseconds: after a refresh builds the list, NewsEvents go out at 4 s, 8 s, 12 s and so
     * on.
     */
    private static final int NEWS_DURATION = 4000;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHome(HomeEvent event) {
        refreshHome();
    }

    private void refreshHome() {
        // Posted with the refresh flag, which this fragment's own refreshMessages ignores, so it
        // serves only other subscribers.
        EventBus.getDefault().post(new MessageEvent(true));
        OkHelper.toObj(HomeIndex.class)
                .tag(this)
                .get("http://backend.example:81/api/version/index/selectIndex")
                .execute(new BaseCallback<NetBean<HomeIndex>>() {
                    @Override
                    public void onSuccess(NetBean<HomeIndex> result) {
                        // A null activity means the fragment was detached while the request ran,
                        // so the views are left alone. Both outcomes otherwise hide the loading
                        // overlay and end the refresh animation.
                        if (getActivity() == null) {
                            return;
                        }
                        HomeIndex homeIndex = result.getResult();
                        refreshHome(homeIndex);
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }

                    @Override
                    public void onError(String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        To.show(msg);
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }
                });
    }

    private void refreshHome(HomeIndex homeIndex) {

        // The pending tick is removed first and restarted at the end. This keeps a single timer
        // loop; without it each refresh would add another loop, and NewsEvents would arrive more
        // often.
        handler.removeMessages(0);
        adapter.setItems(null);

        adapter.addItem(new BannerItem(homeIndex.getIndexImg()));


        switchIndex = homeIndex.getSwitchMap();
        // The switch values are stored in Dapp's static fields as well as deciding which tabs
        // appear below.
        Dapp.activityStatus = switchIndex.getHotActionSwitch();
        Dapp.activitieSwitch = switchIndex.getActivitieSwitch();

        // The home tab is always first. The news tab is added only when activitieSwitch is
        // non-empty, and the activity tab only when activityStatus is not 1. For example, an empty
        // activitieSwitch with activityStatus 0 gives the tabs home and activity.
        names.clear();
        names.add(NAME_HOME);
        if (!Text.isEmpty(Dapp.activitieSwitch)) {
            names.add(NAME_NEWS);
        }
        if (Dapp.activityStatus != 1) {
            names.add(NAME_ACTIVITY);
        }
        tabs.clear();
        for (String name : names) tabs.add(new Tab(name));
        homeTab.setTabData(tabs);
        adapter.addItem(new ClassicsItem("综合推荐", homeIndex.getHotList(), true));

        // The message section is skipped when the information list is null or empty; every other
        // section is added whatever its list holds.
        if (homeIndex.getInformationList() != null && homeIndex.getInformationList().size() > 0) {
            adapter.addItem(new MsgItem(homeIndex.getInformationList()));
        }

        AppsItem appsItem = new AppsItem("入门必备", homeIndex.getAccidenceList());
        appsItem.setBackground(R.drawable.home_apps_bg);
        adapter.addItem(appsItem);

        adapter.addItem(new MoreItem("热门交易所", 2, "http://backend.example:81/api/version/index/foundMore"));
        adapter.addItem(new AppsVerticalItem(homeIndex.getBourseList(), true));

        adapter.addItem(new MoreItem("主流钱包", 3, "http://backend.example:81/api/version/index/foundMore"));
        adapter.addItem(new AppsVerticalItem(homeIndex.getWalletList(), true));

        adapter.addItem(new ClassicsItem("行情资讯", homeIndex.getMarketAppList(), true));

        adapter.addItem(new AdItem());

        adapter.addItem(new MoreItem("应用工具", 4, "http://backend.example:81/api/version/index/foundMore"));
        adapter.addItem(new AppsVerticalItem(homeIndex.getToolAppList(), true));

        appsItem = new AppsItem("出众新锐", homeIndex.getNewInfoList());
        appsItem.setBackground(R.drawable.home_apps_bg);
        adapter.addItem(appsItem);

        List<Category> tags = new ArrayList<>();
        tags.add(new Category("区块浏览器", R.drawable.home_pic1, 1, "http://backend.example:81/api/version/index/foundExchangeAndGame"));
        tags.add(new Category("热门游戏", R.drawable.home_pic2, 2, "http://backend.example:81/api/version/index/foundExchangeAndGame"));
        CardItem cardItem = new CardItem();
        cardItem.setTags(tags);
        adapter.addItem(cardItem);

        // Restarts the NewsEvent loop once every section, including any MsgItem, is in the
        // adapter.
        handler.sendEmptyMessageDelayed(0, NEWS_DURATION);
    }
}
