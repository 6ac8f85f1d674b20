/*
 * Shows an industry-news screen with tabs over a ViewPager. The tabs that appear, and their order,
 * come from the comma-separated codes in Dapp.activitieSwitch: "1" quick news, "2" deep, "3"
 * report, "4" exchange notices. Each tab is a RecyclerFragment built up front, with its own
 * adapter, a click handler that opens WebActivity with a Web entity, and a refresh callback that
 * pages the InforMationList endpoint using that tab's code as infoType. The parallel lists
 * tabItems, pages and tabNeedsLoad share indices; the pager listener uses them to run a tab's
 * firstRefresh once, on its first selection. All requests are tagged with the activity and
 * cancelled in onDestroy.
 */
package com.melvolor.dapp.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.adapter.fast.NewsItem;
import com.melvolor.dapp.adapter.fast.TimeItem;
import com.melvolor.dapp.bean.News;
import com.melvolor.dapp.bean.Web;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.WebActivity;
import com.melvolor.dapp.ui.base.BaseActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.ui.base.RecyclerFragment;
import com.melvolor.dapp.ui.base.Tab;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业资讯
 */

public class NewsNewActivity extends BaseActivity {
    /**
     * Base page for article details; buildInfoUrl appends the query string.
     */
    private static final String INDEX_URL = "http://app.backend.example/DApp/phone/index_one.html";
    @BindView(R.id.android_tab)
    CommonTabLayout android_tab;
    @BindView(R.id.vp_content)
    ViewPager vp_content;

    /**
     * Tab titles in switch-code order; its size is the pager's page count.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabItems;
    private RecyclerFragment<MultiItem> quickHolder;
    private RecyclerFragment<News> deepHolder;
    private RecyclerFragment<News> reportHolder;
    private RecyclerFragment<News> exchangeHolder;

    /**
     * Indexed like tabItems and pages; true means that page's firstRefresh has not run yet. For
     * codes "1,3" it holds [false, true].
     */
    private List<Boolean> tabNeedsLoad = new ArrayList<>();
    private int currentTab = 0;
    private MultiAdapter quickAdapter;
    private BaseAdapter<News> deepAdapter;
    private BaseAdapter<News> reportAdapter;
    private BaseAdapter<News> exchangeAdapter;
    private int loadedCount;
    /**
     * Midnight, in ms, of the day whose header the quick list is currently filling. It survives
     * between page loads, so page 2 continues the last day of page 1.
     */
    private long lastDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int onCreateContentRes() {
        return R.layout.activity_vp_tb;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        initButterKnife();
        toolbarHelper().setTitle("行业资讯")
                .setBackIconLight()
                .setBackIconVisible(true);

        android_tab.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
                if (tabNeedsLoad.get(position)) {
                    pages.get(position).firstRefresh();
                    tabNeedsLoad.set(position, false);
                }
            }

            @Override
            public void onTabReselect(int position) {
                currentTab = position;
            }
        });


        // The holders must exist before the loop below, which adds these references to pages.
        setupQuickTab();
        setupDeepTab();
        setupReportTab();
        setupExchangeTab();


        // Codes other than "1" to "4" add no tab.
        String[] types = Dapp.activitieSwitch.split(",");

        //每个页面的Title数据
        tabItems = new ArrayList<>();

        // pages, tabItems and tabNeedsLoad are filled in the same loop, so one index names the
        // same tab in all three.
        pages.clear();
        for (int i = 0; i < types.length; i++) {
            switch (types[i]) {
                case "1":
                    tabItems.add(new Tab("快讯"));
                    // The quick tab is never marked for firstRefresh on selection; the other three
                    // are marked once each.
                    tabNeedsLoad.add(false);
                    pages.add(quickHolder);
                    break;
                case "2":
                    tabItems.add(new Tab("深度"));
                    tabNeedsLoad.add(true);
                    pages.add(deepHolder);
                    break;
                case "3":
                    tabItems.add(new Tab("行情报告"));
                    tabNeedsLoad.add(true);
                    pages.add(reportHolder);
                    break;
                case "4":
                    tabItems.add(new Tab("交易所公告"));
                    tabNeedsLoad.add(true);
                    pages.add(exchangeHolder);
                    break;
            }
        }


        //使用适配器
        vp_content.setAdapter(new NewsPagerAdapter(getSupportFragmentManager()));

        android_tab.setTabData(tabItems);
        // Tab taps only move the pager; the pager's onPageSelected then updates the tab strip and
        // triggers any pending first load.
        android_tab.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_content.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }

        });


        setupPageListener();
        vp_content.setCurrentItem(0);//默认显示第一页


    }

    private void setupPageListener() {
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Handles both swipes and tab taps, since taps call setCurrentItem.
            @Override
            public void onPageSelected(int position) {
                //切换导航栏默认下标
                android_tab.setCurrentTab(position);
                currentTab = position;
                // For codes "1,2", the first move to position 1 calls deepHolder.firstRefresh and
                // clears its flag; later visits skip it.
                if (tabNeedsLoad.get(position)) {
                    pages.get(position).firstRefresh();
                    tabNeedsLoad.set(position, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cancels the fragments' requests, because they are tagged with the activity rather
        // than with the fragments.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Serves pages and titles by position from pages and tabItems, so both lists must stay the
     * same length.
     */
    private class NewsPagerAdapter extends FragmentPagerAdapter {

        //使用构造器
        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabItems.size();
        }

        //适配Title
        @Override
        public CharSequence getPageTitle(int position) {
            return tabItems.get(position).getTabTitle();
        }

        //适配View
        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

    }

    /**
     * Typed as BaseFragment so the page listener can call firstRefresh on any tab.
     */
    ArrayList<BaseFragment> pages = new ArrayList<>();

    /**
     * Builds the quick tab: a mixed list of TimeItem date headers and NewsItem rows, loaded with
     * infoType 1.
     */
    private void setupQuickTab() {
        quickHolder = new RecyclerFragment<>();
        quickAdapter = new MultiAdapter();
        quickHolder.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                Object item = quickAdapter.getItem(position);
                // Date headers ignore taps; any other row is treated as a NewsItem.
                if (item instanceof TimeItem) return;

                NewsItem newsItem = (NewsItem) item;
                Web web = new Web();
                web.setTitle("快讯");
                web.setNews(newsItem.getNews());
                web.setUrl(buildInfoUrl(newsItem.getNews().getId(), 1));
                web.setId(newsItem.getNews().getId());
                web.setCandyNum(newsItem.getNews().getCandyNum());
                Action.with(getContext())
                        .putExtra("actionEntity", web)
                        .start(WebActivity.class);
            }
        });
        quickHolder.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
            @Override
            public void onRefreshData(final int page) {
                // Page 1 restarts grouping from midnight today: the current time is formatted as
                // yyyy-MM-dd and parsed back, so 15:30 becomes 00:00 of the same day.
                if (page == 1) {
                    String date = Time.getInstance().toString("yyyy-MM-dd");
                    lastDate = Time.getInstance(date, "yyyy-MM-dd").toLong();
                }
                OkHelper.toList(News.class)
                        .tag(NewsNewActivity.this)
                        .get("http://app.backend.example/version/inforMation/InforMationList")
                        .params("token", Dapp.getToken())
                        .params("infoType", 1)
                        .params("page", page)
                        .params("rows", 20)
                        .execute(new BaseCallback<NetBean<List<News>>>() {
                            @Override
                            public void onSuccess(NetBean<List<News>> listNetBean) {
                                // Codes 400 and 500 count as an empty successful load, not as a
                                // failure.
                                if (listNetBean.getCode() == 400 || listNetBean.getCode() == 500) {
                                    quickHolder.refreshSucceed(null);
                                    return;
                                }
                                Time time = Time.getInstance();
                                List<MultiItem> items = new ArrayList<>();
                                // An item at or after lastDate joins the current day. Only on page
                                // 1, the first such item is preceded by a header for today. An
                                // older item moves lastDate to that item's midnight and starts a
                                // new header. Trace with today's midnight T and items at T+5h,
                                // T+2h and T-3h: TimeItem(T), NewsItem(true), NewsItem(false),
                                // then lastDate becomes the previous midnight, followed by
                                // TimeItem(T-3h) and NewsItem(true).
                                for (News news : listNetBean.getResult()) {
                                    if (news.getCreateTime() >= lastDate) {
                                        if (page == 1 && items.size() == 0) {
                                            items.add(new TimeItem(lastDate));
                                            // true is passed only for the row placed right after a
                                            // TimeItem.
                                            items.add(new NewsItem(news, true));
                                        } else {
                                            items.add(new NewsItem(news, false));
                                        }
                                    } else {
                                        // Reuses one Time instance for every older item in this
                                        // response.
                                        time.setTimeInMillis(news.getCreateTime());
                                        String date = time.toString("yyyy-MM-dd");
                                        lastDate = Time.getInstance(date, "yyyy-MM-dd").toLong();
                                        items.add(new TimeItem(news.getCreateTime()));
                                        items.add(new NewsItem(news, true));
                                    }
                                }
                                quickHolder.refreshSucceed(items);
                            }

                            @Override
                            public void onError(String message) {
                                quickHolder.refreshFailed();
                                To.show(message);
                            }
                        });
            }
        });
        quickHolder.autoRefresh();
    }


    /**
     * Deep tab: plain News rows loaded with infoType 2.
     */
    private void setupDeepTab() {
        deepHolder = new RecyclerFragment<>();
        deepAdapter = new BaseAdapter(R.layout.news_item2) {
            @Override
            protected void convert(ViewHolder holder, Object o) {
                bindNews(holder, (News) o);
            }

            protected void bindNews(ViewHolder holder, News item) {
                holder.setText(R.id.item_title, item.getName());
                holder.setText(R.id.item_time, Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd"));
                holder.setText(R.id.item_num, "" + item.getCandyNum());
                // The candy count is written to item_num but kept hidden.
                holder.setVisible(R.id.item_num, false);
                holder.setImage(R.id.item_img, item.getPath());
            }
        };
        deepHolder.setAdapter(deepAdapter);
        deepAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                News news = deepAdapter.getItem(position);
                Web web = new Web();
                web.setTitle("深度");
                web.setNews(news);
                web.setUrl(buildInfoUrl(news.getId(), 2));
                web.setId(news.getId());
                web.setCandyNum(news.getCandyNum());
                Action.with(getContext())
                        .putExtra("actionEntity", web)
                        .start(WebActivity.class);

            }
        });
        deepHolder.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
            @Override
            public void onRefreshData(int page) {
                // The type passed here must match the infoType used in buildInfoUrl above.
                loadNewsPage(deepHolder, page, 2);
            }
        });
        deepHolder.autoRefresh();
    }

    private void setupReportTab() {
        reportHolder = new RecyclerFragment<>();
        reportAdapter = new BaseAdapter(R.layout.news_item2) {
            @Override
            protected void convert(ViewHolder holder, Object o) {
                bindNews(holder, (News) o);
            }

            protected void bindNews(ViewHolder holder, News item) {
                holder.setText(R.id.item_title, item.getName());
                holder.setText(R.id.item_time, Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd"));
                holder.setText(R.id.item_num, "" + item.getCandyNum());
                // The source label shows only for items with a non-empty newId.
                holder.setText(R.id.item_from, TextUtils.isEmpty(item.getNewId()) ? "" : "（来源：币快报）");
                holder.setVisible(R.id.item_num, false);
                holder.setImage(R.id.item_img, item.getPath());
            }
        };
        reportHolder.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                News news = reportAdapter.getItem(position);
                Web web = new Web();
                web.setTitle("行情报告");
                web.setUrl(buildInfoUrl(news.getId(), 3));
                web.setNews(news);
                web.setId(news.getId());
                web.setCandyNum(news.getCandyNum());
                Action.with(getContext())
                        .putExtra("actionEntity", web)
                        .start(WebActivity.class);

            }
        });
        reportHolder.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
            @Override
            public void onRefreshData(int page) {
                loadNewsPage(reportHolder, page, 3);
            }
        });
        reportHolder.autoRefresh();
    }

    private void setupExchangeTab() {
        exchangeHolder = new RecyclerFragment<>();
        exchangeAdapter = new BaseAdapter(R.layout.news_item2) {
            @Override
            protected void convert(ViewHolder holder, Object o) {
                bindNews(holder, (News) o);
            }

            protected void bindNews(ViewHolder holder, News item) {
                holder.setText(R.id.item_title, item.getName());
                holder.setText(R.id.item_time, Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd"));
                holder.setText(R.id.item_num, "" + item.getCandyNum());
                holder.setVisible(R.id.item_num, false);
                holder.setImage(R.id.item_img, item.getPath());
            }
        };
        exchangeHolder.setAdapter(exchangeAdapter);
        exchangeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                News news = exchangeAdapter.getItem(position);
                Web web = new Web();
                web.setTitle("交易所公告");
                web.setUrl(buildInfoUrl(news.getId(), 4));
                web.setNews(news);
                web.setId(news.getId());
                web.setCandyNum(news.getCandyNum());
                Action.with(getContext())
                        .putExtra("actionEntity", web)
                        .start(WebActivity.class);

            }
        });
        exchangeHolder.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
            @Override
            public void onRefreshData(int page) {
                loadNewsPage(exchangeHolder, page, 4);
            }
        });
        exchangeHolder.autoRefresh();
    }

    /**
     * For id 42 and type 3 this yields INDEX_URL + "?inforMationId=42&infoType=3&title=0"; the
     * String overload below builds the same query.
     */
    public static String buildInfoUrl(int id, int type) {
        return INDEX_URL + "?inforMationId=" + id + "&infoType=" + type + "&title=0";
    }

    public static String buildInfoUrl(String id, int type) {
        return INDEX_URL + "?inforMationId=" + id + "&infoType=" + type + "&title=0";
    }

    /**
     * Shared loader for tabs 2 to 4. It requests 20 rows for the given page and infoType, then
     * hands the result list to the holder unchanged.
     */
    private void loadNewsPage(final RecyclerFragment<News> holder, int page, int type) {
        OkHelper.toList(News.class)
                .tag(this)
                .get("http://app.backend.example/version/inforMation/InforMationList")
                .params("infoType", type)
                .params("token", Dapp.getToken())
                .params("page", page)
                .params("rows", 20)
                .execute(new BaseCallback<NetBean<List<News>>>() {
                    @Override
                    public void onSuccess(NetBean<List<News>> listNetBean) {
                        // Same rule as the quick tab: codes 400 and 500 end the refresh with no
                        // data instead of failing.
                        if (listNetBean.getCode() == 400 || listNetBean.getCode() == 500) {
                            holder.refreshSucceed(null);
                            return;
                        }
                        holder.refreshSucceed(listNetBean.getResult());
                    }

                    @Override
                    public void onError(String message) {
                        holder.refreshFailed();
                        To.show(message);
                    }
                });
    }

}
