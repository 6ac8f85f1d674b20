/*
 * Shows a paged news feed in a RecyclerView under a three-tab strip, loading two lists from the
 * same endpoint (infoType 1 through initFast, infoType 2 through initDeep) and inserting a
 * TimeItem divider wherever the rows cross into an earlier calendar day. Tab selection goes
 * through actionStart, which resets page, clears the adapter, picks the loader and records
 * newsType so that pull-up load-more calls the same loader. The state shared between these steps
 * is page, currentTime and the adapter; each successful load appends rows, advances page and
 * updates the refresh layout's no-more-data flag. While the view exists, a Handler loop posts a
 * NewsEvent on the EventBus every NEWS_DURATION milliseconds, and a HomeEvent triggers initFast.
 */
package com.melvolor.dapp.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.adapter.fast.News2Item;
import com.melvolor.dapp.adapter.fast.NewsItem;
import com.melvolor.dapp.adapter.fast.TimeItem;
import com.melvolor.dapp.bean.News;
import com.melvolor.dapp.bean.VipConfig;
import com.melvolor.dapp.bean.Web;
import com.melvolor.dapp.event.HomeEvent;
import com.melvolor.dapp.event.NewsEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.WebActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;
import com.uguke.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

//头条
public class BhomeFragment extends BaseFragment {

    /**
     * Interval in milliseconds between NewsEvent posts from the handler loop; 4000 gives one post
     * every four seconds.
     */
    private static final int NEWS_DURATION = 4000;
    /**
     * The three tab titles double as switch keys in actionStart, because the tab listener reads
     * the title text back and matches it against these constants.
     */
    private static final String NAME_HOME = "头条";
    private static final String NAME_ACTIVITY = "直通车";
    private static final String NAME_NEWS = "币友圈";

    /**
     * Base page for item details; createUrl appends the query string to it.
     */
    private static final String DETAIL_HTML = "http://www.portal.example/phone/index_one.html";
    /**
     * Start-of-day timestamp of the latest divider. It is reset to the start of today whenever a
     * load begins at page 1, then lowered as older days are met, so that only the first row of
     * each day gets a TimeItem.
     */
    private long currentTime;

    /**
     * @param type 1快讯 2直通车
     */
    public static String createUrl(int id, int type) {
        // Builds the detail URL by plain concatenation; for id 42 and type 1 the query part is
        // ?inforMationId=42&infoType=1&title=0.
        return DETAIL_HTML + "?inforMationId=" + id + "&infoType=" + type + "&title=0";
    }

    /**
     * Same query as the int overload, for ids already held as strings.
     */
    public static String createUrl(String id, int type) {
        return DETAIL_HTML + "?inforMationId=" + id + "&infoType=" + type + "&title=0";
    }

    @BindView(R.id.home_tab)
    CommonTabLayout homeTab;
    @BindView(R.id.home_recycler)
    RecyclerView homeRecycler;
    @BindView(R.id.home_refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.news_add)
    ImageView newsAdd;
    @BindView(R.id.home_loading)
    FrameLayout homeLoading;

    /**
     * names feeds initTabs, and tabs holds the entities built from it; refreshHomeEnd rebuilds
     * both.
     */
    List<String> names = new ArrayList<>();
    ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();
    MultiAdapter adapter = new MultiAdapter();
    /**
     * One-based page number of the next request. It is reset to 1 on a tab switch and advanced
     * only after a successful non-empty fast load or any successful deep load.
     */
    int page = 1;
    /**
     * Guards the pull-down refresh handler: a refresh reloads page 1 only while this is true.
     */
    boolean mFirstRefresh = true;
    QBadgeView msgBadge;

    /**
     * Self-rescheduling timer: each what==0 message posts a NewsEvent and queues the next one, so
     * a single queued message keeps the loop running until removeMessages or
     * removeCallbacksAndMessages empties the queue. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 0) {
                EventBus.getDefault().post(new NewsEvent());
                handler.sendEmptyMessageDelayed(0, NEWS_DURATION);
            }
            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the HomeEvent subscription follows the
        // fragment's create/destroy span rather than the view's.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadUtil.removeDownloadListener(getActivity());
        EventBus.getDefault().unregister(this);
        // In the fragment lifecycle onDestroyView runs before onDestroy, so the queue has already
        // been emptied by this point.
        handler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the NewsEvent loop, clears running message animations in the adapter and cancels
        // every request tagged with this fragment, so no pending callback goes on to update views
        // that are being torn down.
        handler.removeCallbacksAndMessages(null);
        adapter.clearMsgAnimations();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        initButterKnife();
        // Hands the SmartRefreshLayout to the base class helper; later refreshHelper() calls
        // operate on it.
        refreshHelper()
                .setRefreshLayout(homeRefresh);
        homeTitle.setText("头条宝");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        homeRecycler.setLayoutManager(manager);
        homeRecycler.setAdapter(adapter);
        homeRecycler.setNestedScrollingEnabled(false);
        msgBadge = new QBadgeView(getContext());
        // Builds the tabs and starts the NewsEvent loop; it uses handler and homeTab, so it has to
        // run after view binding.
        refreshHomeEnd();
        // Load-more picks its loader from newsType: 0 calls initFast, 1 calls initDeep, and 2
        // loads nothing.
        refreshHelper()
                .setPureScrollMode(false)
                .setEnableLoadMore(true)
                .getRefreshLayout()
                .setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        To.show("没有更多内容");
                    }
                })
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        if (newsType == 0)
                            initFast();
                        if (newsType == 1)
                            initDeep();
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Pull-down restarts the current list from page 1 when mFirstRefresh
                        // allows it; the loader then clears the adapter on success.
                        if (!mFirstRefresh) return;
                        page = 1;
                        if (newsType == 0)
                            initFast();
                        if (newsType == 1)
                            initDeep();
                    }
                });
        // The VIP config request and the first page of the fast list start together here; neither
        // depends on the other's result.
        initVipConfig();
        initFast();
    }

    private void initVipConfig() {
        // Sent only for a logged-in user, with the user's grade as vipId alongside the session
        // token.
        if (Dapp.getCurrentUser() != null)
            OkHelper.toObj(VipConfig.class)
                    .tag(this)
                    .get("http://api.portal.example:81/api/version/individualCenter/seelectvip")
                    .params("token", Dapp.getToken())
                    .params("vipId", Dapp.getCurrentUser().getGrade().intValue())
                    .execute(new BaseCallback<NetBean<VipConfig>>() {
                        @Override
                        public void onSuccess(NetBean<VipConfig> vipNetBean) {
                            // Code 200 stores the config globally in Dapp; any other code shows
                            // the server's message.
                            if (vipNetBean.getCode() == 200) {
                                Dapp.setVipConfig(vipNetBean.getResult());
                            } else {
                                To.show(vipNetBean.getMessage());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            To.show(msg);
                        }
                    });
    }

    @Override
    protected int onCreateLayoutRes() {
        return R.layout.bhome_fragment;
    }

    /**
     * Creates one title-only tab entity per entry in names, in order, so each tab index matches
     * its index in names.
     */
    private void initTabs() {
        tabs.clear();
        for (String name : names) {
            tabs.add(new CustomTabEntity() {
                          @Override
                          public String getTabTitle() {
                              return name;
                          }

                          @Override
                          public int getTabSelectedIcon() {
                              return 0;
                          }

                          @Override
                          public int getTabUnselectedIcon() {
                              return 0;
                          }
                      }
            );
        }
        homeTab.setTabData(tabs);
        homeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The title text of the tapped tab decides the action; reselecting the current tab
                // runs the same action and so reloads its list.
                String name = homeTab.getTitleView(position).getText().toString();
                actionStart(name);
            }

            @Override
            public void onTabReselect(int position) {
                String name = homeTab.getTitleView(position).getText().toString();
                actionStart(name);
            }
        });
    }

    private void refreshHomeEnd() {
        // Removing any pending message first keeps a single timer message in the queue, so
        // repeated calls do not start parallel loops.
        handler.removeMessages(0);
        names.clear();
        names.add(NAME_HOME);
        names.add(NAME_ACTIVITY);
        names.add(NAME_NEWS);
        initTabs();
        handler.sendEmptyMessageDelayed(0, NEWS_DURATION);
    }

    private void actionStart(String name) {
        // Each branch clears the list and resets page before loading, so the loader treats the
        // request as a fresh first page. newsType is set so that later load-more requests use the
        // same loader. NAME_NEWS only shows a notice and leaves the list empty.
        homeTab.setCurrentTab(0);
        switch (name) {
            case NAME_HOME:
                page = 1;
                adapter.setItems(null);
                initFast();
                homeTab.setCurrentTab(0);
                newsType = 0;
                break;
            case NAME_ACTIVITY:
                adapter.setItems(null);
                page = 1;
                initDeep();
                homeTab.setCurrentTab(1);
                newsType = 1;
                break;
            case NAME_NEWS:
                adapter.setItems(null);
                page = 1;
                To.show("敬请期待.....");
                homeTab.setCurrentTab(2);
                newsType = 2;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHome(HomeEvent event) {
        initFast();
    }

    /**
     * 0 means the fast list, 1 the deep list and 2 the NAME_NEWS tab with no loader; the refresh
     * and load-more handlers read it.
     */
    private int newsType = 0;

    public void initFast() {

        // Replaces the adapter's click listener on every call, so clicks open fast-item details
        // until initDeep installs its own. Divider rows are ignored, and every other row is
        // treated as a NewsItem.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                Object o = adapter.getItem(position);
                if (o instanceof TimeItem) return;
                NewsItem newsItem = (NewsItem) o;
                Web web = new Web();
                web.setTitle("快讯");
                web.setNews(newsItem.getNews());
                web.setUrl(createUrl(newsItem.getNews().getId(), 1));
                web.setId(newsItem.getNews().getId());
                web.setCandyNum(newsItem.getNews().getCandyNum());
                // The detail screen receives a Web holding the news object, its type-1 URL, its id
                // and its candy number, passed as the actionEntity extra.
                Action.with(getContext()).putExtra("actionEntity", web).start(WebActivity.class);
            }
        });

        // A fresh list starts its day comparison from the start of today.
        if (page == 1) {
            currentTime=  Time.getInstance(Time.getInstance().toString("yyyy-MM-dd"),"yyyy-MM-dd").toLong();
        }

        OkHelper.toList(News.class)
                .tag(this)
                .get("http://api.portal.example:81/api/version/inforMation/InforMationList")
                .params("infoType", 1)
                .params("page", page)
                .params("rows", 10)
                .execute(new BaseCallback<NetBean<List<News>>>() {
                    @Override
                    public void onSuccess(NetBean<List<News>> listNetBean) {
                        // Codes 400 and 500 clear the list and end the refresh without changing
                        // page.
                        if (listNetBean.getCode() == 400 || listNetBean.getCode() == 500) {
                            adapter.setItems(null);
                            homeLoading.setVisibility(View.GONE);
                            refreshHelper()
                                    .finishRefresh();
                            return;
                        }
                        Time time=Time.getInstance();
                        List<MultiItem> list = new ArrayList<>();

                        // Worked example, with today starting at T: a page-1 row from today gets
                        // TimeItem(T) followed by a NewsItem. A second row from today gets only a
                        // NewsItem. A row from 15:00 yesterday is below T, so currentTime drops to
                        // the start of yesterday and a TimeItem plus a NewsItem are added. A
                        // following row from 09:00 yesterday is at or above that value, so it gets
                        // no divider.
                        for (News news : listNetBean.getResult()) {
                            // 如果新闻的时间大于上次分割线的时间, 就不添加分割线
                            if(news.getCreateTime() >= currentTime ){
                                // Only the very first row of page 1 gets today's divider; in this
                                // loop the true flag is used only on rows that directly follow a
                                // TimeItem.
                                if (page == 1 && list.size() == 0) {
                                    // 第一次刷新时,把第一天时间显示出来
                                    list.add(new TimeItem(currentTime));
                                    list.add(new NewsItem(news,true));
                                }else {
                                    // 不是第一次刷新,但就是今天,就不显示日期
                                    list.add(new NewsItem(news,false));
                                }

                            }else {
                                // Truncates the row's time to the start of its day, so later rows
                                // from the same day no longer count as older.
                                time.setTimeInMillis(news.getCreateTime());
                                String date=time.toString("yyyy-MM-dd");
                                currentTime=Time.getInstance(date,"yyyy-MM-dd").toLong();
                                //添加分割线
                                list.add(new TimeItem(news.getCreateTime()));
                                list.add(new NewsItem(news,true));
                            }

                        }


                        // An empty result ends the data. On page 1 the refresh finishes; on later
                        // pages load-more finishes with no more data. page is not advanced in
                        // either case.
                        if (list.size() == 0) {
                            if (page == 1) {
                                refreshHelper()
                                        .setNoMoreData(true)
                                        .finishRefresh();
                            } else {
                                refreshHelper()
                                        .finishLoadMoreWithNoMoreData();
                            }
                            return;
                        }

                        // A successful first page replaces the adapter contents; later pages only
                        // end the load-more animation before appending.
                        if (page == 1) {
                            refreshHelper()
                                    .setEnableLoadMore(true)
                                    .finishRefresh();
                            adapter.setItems(null);
                        }else {
                            refreshHelper()
                                    .finishLoadMore();
                        }
                        // The count includes divider rows, so a page of 9 news items plus one
                        // divider has 10 rows and leaves load-more enabled.
                        if(list.size()<10){
                            refreshHelper().setNoMoreData(true);
                        }else {
                            refreshHelper().setNoMoreData(false);
                        }

                        //添加集合
                        adapter.addItems(list);
                        // page advances only here, after the rows have been appended.
                        page++;
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper()
                                .finishRefresh();
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure shows the message and stops the spinner; page stays the same,
                        // so the next load requests the same page again.
                        To.show(msg);
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper()
                                .finishRefresh();
                    }
                });
    }

    /**
     * Follows the same flow as initFast, but for infoType 2, with News2Item rows and type-2 detail
     * URLs. Page 1 gets no forced today divider, so a first row from today has no divider. An
     * empty result still runs to the end, where 0 < 10 sets no-more-data and page still advances.
     */
    private void initDeep() {
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                Object o = adapter.getItem(position);
                if (o instanceof TimeItem) return;
                News2Item news2Item = (News2Item) o;
                Web web = new Web();
                web.setTitle("直通车");

                web.setNews(news2Item.getNews());
                web.setUrl(createUrl(news2Item.getNews().getId(), 2));
                web.setId(news2Item.getNews().getId());
                web.setCandyNum(news2Item.getNews().getCandyNum());
                Action.with(getContext()).putExtra("actionEntity", web).start(WebActivity.class);

            }
        });
        if (page == 1) {
            currentTime=  Time.getInstance(Time.getInstance().toString("yyyy-MM-dd"),"yyyy-MM-dd").toLong();
        }
        OkHelper.toList(News.class)
                .tag(this)
                .get("http://api.portal.example:81/api/version/inforMation/InforMationList")
                .params("infoType", 2)
                .params("page", page)
                .params("rows", 10)
                .execute(new BaseCallback<NetBean<List<News>>>() {
                    @Override
                    public void onSuccess(NetBean<List<News>> listNetBean) {
                        if (listNetBean.getCode() == 400 || listNetBean.getCode() == 500) {
                            adapter.setItems(null);
                            homeLoading.setVisibility(View.GONE);
                            refreshHelper()
                                    .finishRefresh();
                            return;
                        }
                        Time time=Time.getInstance();
                        List<MultiItem> list = new ArrayList<>();

                        for (News news : listNetBean.getResult()) {
                            // 如果新闻的时间大于上次分割线的时间, 就不添加分割线
                            if(news.getCreateTime() >= currentTime ){
                                list.add(new News2Item(news,false));
                            }else {
                                time.setTimeInMillis(news.getCreateTime());
                                String date=time.toString("yyyy-MM-dd");
                                currentTime=Time.getInstance(date,"yyyy-MM-dd").toLong();
                                //添加分割线
                                list.add(new TimeItem(news.getCreateTime()));
                                list.add(new News2Item(news,true));
                            }

                        }
                        // Logs the start-of-day value of the earliest divider reached so far.
                        Logger.v(currentTime);
                        if (page == 1) {
                            refreshHelper()
                                    .setEnableLoadMore(true)
                                    .finishRefresh();
                            adapter.setItems(null);
                        }else {
                            refreshHelper()
                                    .finishLoadMore();
                        }
                        if(list.size()<10){
                            refreshHelper().setNoMoreData(true);
                        }else {
                            refreshHelper().setNoMoreData(false);
                        }

                        //添加集合
                        adapter.addItems(list);
                        page++;

                        homeLoading.setVisibility(View.GONE);
                        refreshHelper()
                                .finishRefresh();
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper()
                                .finishRefresh();
                    }
                });
    }

    @OnClick(R.id.news_add)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.news_add:

                // Requires a logged-in user according to Dapp.isLogin, which is given the prompt
                // text; otherwise the click does nothing more.
                if (!Dapp.isLogin("请登录后再试")) return;
                To.show("敬请期待.....");
                break;
        }
    }
}
