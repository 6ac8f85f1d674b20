/*
 * Shows a tabbed news screen with up to four lists (fast, deep, report, notice), each a
 * RecyclerFragment that pages through one list endpoint with its own infoType. init builds all
 * four fragments, then adds tabs in the order of the comma codes in Dapp.activitieSwitch. It also
 * records each tab's infoType in typeArray and a "not loaded yet" flag in first. The tab listener
 * updates currentIndex and triggers a tab's first load, and refreshNews reads currentIndex to
 * choose the infoType it sends. Tapping an item opens WebActivity with a Web entity whose URL
 * comes from createUrl. All requests are tagged with the activity and cancelled in onDestroy.
 */
package com.melvolor.dapp.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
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
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.ui.base.BaseTabActivity;
import com.melvolor.dapp.ui.base.RecyclerFragment;
import com.melvolor.dapp.ui.base.Tab;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.util.date.Time;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseTabActivity {

  /**
   * Detail page base; createUrl appends the item id, the infoType and a title flag as query
   * parameters.
   */
  private static final String DETAIL_HTML = "http://www.detail-page.example/phone/index_one.html";

  private RecyclerFragment<MultiItem> fastFragment;
  private MultiAdapter fastAdapter;
  private RecyclerFragment<News> deepFragment;
  private BaseAdapter<News> deepAdapter;
  private RecyclerFragment<News> reportFragment;
  private BaseAdapter<News> reportAdapter;
  private RecyclerFragment<News> noticeFragment;
  private BaseAdapter<News> noticeAdapter;

  /**
   * Position of the selected tab, written on select and reselect. refreshNews uses it, not the
   * fragment it is given, to look up infoType.
   */
  private int currentIndex = 0;
  /**
   * Start-of-day millis of the date group the fast list is currently filling. Page 1 resets it to
   * today, and older items move it back, so it carries over between pages.
   */
  private long currentTime;

  /**
   * Maps tab position to infoType code (1 fast, 2 deep, 3 report, 4 notice), as filled in init.
   */
  private SparseIntArray typeArray = new SparseIntArray();
  private List<Tab> tabs;
  /**
   * One flag per tab, true while that tab still needs its first load. The fast tab starts false
   * because initFast already calls autoRefresh.
   */
  private List<Boolean> first = new ArrayList<>();

  @Override public void onDestroy() {
    super.onDestroy();
    // Cancels every request tagged with this activity, so no callback updates a fragment after the
    // screen is gone.
    OkGo.getInstance().cancelTag(this);
  }

  @Override public void init(Bundle savedInstanceState) {
    setTopStyle();
    toolbarHelper().setTitle("B 头条宝").setBackIconLight().setBackIconVisible(true);
    // Without a switch string there are no tab codes, so the activity closes before building any
    // fragment.
    if (Text.isEmpty(Dapp.activitieSwitch)) {
      finish();
      return;
    }
    // All four fragments are built whatever the switch says; only the listed ones are added to
    // tabs below.
    initTabLayout();
    initFast();
    initDeep();
    initReport();
    initNotice();
    //根据开关来确定显示哪些模块
    String[] types = Dapp.activitieSwitch.split(",");
    tabs = new ArrayList<>();
    // Code order sets tab order. For example "2,1" makes deep tab 0 with infoType 2 and fast tab 1
    // with infoType 1.
    for (int i = 0; i < types.length; i++) {
      switch (types[i]) {
        case "1":
          tabs.add(new Tab(fastFragment, "快讯", 0, 0));
          first.add(false);
          // The key is the tab's position, so an unknown code such as "1,9,2" is skipped and
          // the tabs after it keep their own infoType.
          typeArray.put(tabs.size() - 1, 1);
          break;
        case "2":
          tabs.add(new Tab(deepFragment, "深度", 0, 0));
          first.add(true);
          typeArray.put(tabs.size() - 1, 2);
          break;
        case "3":
          tabs.add(new Tab(reportFragment, "行情报告", 0, 0));
          first.add(true);
          typeArray.put(tabs.size() - 1, 3);
          break;
        case "4":
          tabs.add(new Tab(noticeFragment, "交易所公告", 0, 0));
          first.add(true);
          typeArray.put(tabs.size() - 1, 4);
          break;
        default:
          break;
      }
    }
    loadRootFragment(savedInstanceState, tabs);
    // 第一个标签不是快讯时, 显示时就加载它
    if (first.get(0)) {
      // The flag is cleared first so a later selection of tab 0 does not call firstRefresh again.
      first.set(0, false);
      ((RecyclerFragment<?>) tabs.get(0).getFragment()).autoRefresh();
    }
  }

  private void initTabLayout() {
    CommonTabLayout tabLayout = getTabLayout();
    tabLayout.setTextsize(14f);
    tabLayout.setTextSelectColor(Color.parseColor("#6C77E1"));
    tabLayout.setTextUnselectColor(Res.getAttrColor(R.attr.android_color_body));
    tabLayout.setIndicatorColor(Color.parseColor("#6C77E1"));
    tabLayout.setIndicatorWidth(40);
    tabLayout.setIndicatorHeight(2);
    tabLayout.setUnderlineColor(Res.getAttrColor(R.attr.android_color_divider));
    tabLayout.setUnderlineHeight(0.5f);
    setOnTabSelectListener(new OnTabSelectListener() {
      @Override public void onTabSelect(int position) {
        currentIndex = position;
        // Only the first selection of a tab loads it; after that the tab keeps its data until the
        // user refreshes.
        if (first.get(position)) {
          BaseFragment fragment = tabs.get(position).getFragment();
          //刷新数据
          fragment.firstRefresh();
          //标记不再是第一次进去
          first.set(position, false);
        }
      }

      @Override public void onTabReselect(int position) {
        currentIndex = position;
      }
    });
  }

  private void initFast() {
    fastFragment = new RecyclerFragment<>();
    fastAdapter = new MultiAdapter();
    fastFragment.setAdapter(fastAdapter);
    fastAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
      @Override public void onItemClick(ViewHolder holder, int position) {
        // The fast adapter mixes date headers (TimeItem) and news rows (NewsItem); headers ignore
        // taps.
        Object o = fastAdapter.getItem(position);
        if (o instanceof TimeItem) return;
        NewsItem newsItem = (NewsItem) o;
        Web web = new Web();
        web.setTitle("快讯");
        web.setNews(newsItem.getNews());
        // Type 1 matches the infoType the fast list is fetched with.
        web.setUrl(createUrl(newsItem.getNews().getId(), 1));
        web.setId(newsItem.getNews().getId());
        web.setCandyNum(newsItem.getNews().getCandyNum());
        Action.with(getContext()).putExtra("actionEntity", web).start(WebActivity.class);
      }
    });
    fastFragment.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
      @Override public void onRefreshData(final int page) {
        // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, giving today's
        // midnight.
        if (page == 1) {//获取今天的0点0分0秒
          String today = Time.getInstance().toString("yyyy-MM-dd");
          currentTime = Time.getInstance(today, "yyyy-MM-dd").toLong();
        }
        OkHelper.toList(News.class)
            .tag(NewsActivity.this)
            .get("http://news-api.example:81/api/version/inforMation/InforMationList")
            .params("infoType", 1)
            .params("page", page)
            .params("rows", 10)
            .execute(new BaseCallback<NetBean<List<News>>>() {
              @Override public void onSuccess(NetBean<List<News>> listNetBean) {
                // Codes 400 and 500 end the refresh as a success with no data instead of calling
                // refreshFailed.
                if (listNetBean.getCode() == 400 || listNetBean.getCode() == 500) {
                  fastFragment.refreshSucceed(null);
                  return;
                }
                Time time = Time.getInstance();
                List<MultiItem> list = new ArrayList<>();
                // Trace for page 1 with today's midnight T: the first item from today adds
                // TimeItem(T) plus a NewsItem flagged true, and later items from today add
                // NewsItems flagged false. An item from yesterday moves currentTime to yesterday's
                // midnight and adds a header with its own create time plus a true-flagged row.
                // Further items from yesterday then pass the >= test and are flagged false.
                for (News news : listNetBean.getResult()) {
                  if (news.getCreateTime() >= currentTime) {
                    if (page == 1 && list.size() == 0) {
                      list.add(new TimeItem(currentTime));
                      list.add(new NewsItem(news, true));
                    } else list.add(new NewsItem(news, false));
                  } else {
                    time.setTimeInMillis(news.getCreateTime());
                    String date = time.toString("yyyy-MM-dd");
                    currentTime = Time.getInstance(date, "yyyy-MM-dd").toLong();
                    list.add(new TimeItem(news.getCreateTime()));
                    list.add(new NewsItem(news, true));
                  }
                }
                fastFragment.refreshSucceed(list);
              }

              @Override public void onError(String msg) {
                fastFragment.refreshFailed();
                To.show(msg);
              }
            });
      }
    });
    // The fast list loads as soon as the screen opens, whether or not its tab comes first.
    fastFragment.autoRefresh();
  }

  private void initDeep() {
    deepFragment = new RecyclerFragment<>();
    // Deep rows use the shared news_item2 layout; the candy count is set but kept hidden.
    deepAdapter = new BaseAdapter<News>(R.layout.news_item2) {
      @Override protected void convert(ViewHolder holder, News item) {
        holder.setText(R.id.item_title, item.getName());
        holder.setText(R.id.item_time, Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd"));
        holder.setText(R.id.item_num, "" + item.getCandyNum());
        holder.setVisible(R.id.item_num, false);
        holder.setImage(R.id.item_img, item.getPath());
      }
    };
    deepFragment.setAdapter(deepAdapter);
    deepAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
      @Override public void onItemClick(ViewHolder holder, int position) {
        News news = deepAdapter.getItem(position);
        Web web = new Web();
        web.setTitle("深度");
        web.setNews(news);
        web.setUrl(createUrl(news.getId(), 2));
        web.setId(news.getId());
        web.setCandyNum(news.getCandyNum());
        Action.with(getContext()).putExtra("actionEntity", web).start(WebActivity.class);
      }
    });
    deepFragment.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
      @Override public void onRefreshData(int page) {
        refreshNews(deepFragment, page);
      }
    });
  }

  private void initReport() {
    reportFragment = new RecyclerFragment<>();
    reportAdapter = new BaseAdapter<News>(R.layout.news_item2) {
      @Override protected void convert(ViewHolder holder, News item) {
        holder.setText(R.id.item_title, item.getName());
        holder.setText(R.id.item_time, Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd"));
        holder.setText(R.id.item_num, "" + item.getCandyNum());
        // The source label appears only when the item has a non-empty newId.
        holder.setText(R.id.item_from, TextUtils.isEmpty(item.getNewId()) ? "" : "（来源：头条宝）");
        holder.setVisible(R.id.item_num, false);
        holder.setImage(R.id.item_img, item.getPath());
      }
    };
    reportFragment.setAdapter(reportAdapter);
    reportAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
      @Override public void onItemClick(ViewHolder holder, int position) {
        News news = reportAdapter.getItem(position);
        Web web = new Web();
        web.setTitle("行情报告");
        web.setUrl(createUrl(news.getId(), 3));
        web.setNews(news);
        web.setId(news.getId());
        web.setCandyNum(news.getCandyNum());
        Action.with(getContext()).putExtra("actionEntity", web).start(WebActivity.class);
      }
    });
    reportFragment.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
      @Override public void onRefreshData(int page) {
        refreshNews(reportFragment, page);
      }
    });
  }

  private void initNotice() {
    noticeFragment = new RecyclerFragment<>();
    noticeAdapter = new BaseAdapter<News>(R.layout.news_item2) {
      @Override protected void convert(ViewHolder holder, News item) {
        holder.setText(R.id.item_title, item.getName());
        holder.setText(R.id.item_time, Time.getInstance(item.getCreateTime()).toString("yyyy-MM-dd"));
        holder.setText(R.id.item_num, "" + item.getCandyNum());
        holder.setVisible(R.id.item_num, false);
        holder.setImage(R.id.item_img, item.getPath());
      }
    };
    noticeFragment.setAdapter(noticeAdapter);
    noticeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
      @Override public void onItemClick(ViewHolder holder, int position) {
        News news = noticeAdapter.getItem(position);
        Web web = new Web();
        web.setTitle("交易所公告");
        web.setUrl(createUrl(news.getId(), 4));
        web.setNews(news);
        web.setId(news.getId());
        web.setCandyNum(news.getCandyNum());
        Action.with(getContext()).putExtra("actionEntity", web).start(WebActivity.class);
      }
    });
    noticeFragment.setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
      @Override public void onRefreshData(int page) {
        refreshNews(noticeFragment, page);
      }
    });
  }

  /**
   * 获取深度，行情报告，交易所公告的数据
   */
  private void refreshNews(final RecyclerFragment<News> fragment, int page) {
    // Serves the deep, report and notice tabs. SparseIntArray.get returns 0 when currentIndex has
    // no entry.
    OkHelper.toList(News.class)
        .tag(this)
        .get("http://news-api.example:81/api/version/inforMation/InforMationList")
        .params("infoType", typeArray.get(currentIndex))
        .params("page", page)
        .params("rows", 10)
        .execute(new BaseCallback<NetBean<List<News>>>() {
          @Override public void onSuccess(NetBean<List<News>> listNetBean) {
            // Uses the same 400/500 rule as the fast list: such codes finish the refresh with null
            // data.
            if (listNetBean.getCode() != 400 && listNetBean.getCode() != 500) {
              fragment.refreshSucceed(listNetBean.getResult());
            } else fragment.refreshSucceed(null);
          }

          @Override public void onError(String msg) {
            fragment.refreshFailed();
            To.show(msg);
          }
        });
  }

  /**
   * For example, createUrl(7, 2) gives DETAIL_HTML + "?inforMationId=7&infoType=2&title=0"; title
   * is always 0.
   */
  public static String createUrl(int id, int type) {
    return DETAIL_HTML + "?inforMationId=" + id
        + "&infoType=" + type + "&title=" + 0;
  }

  /**
   * Same format as the int overload, for ids held as strings.
   */
  public static String createUrl(String id, int type) {
    return DETAIL_HTML + "?inforMationId=" + id
        + "&infoType=" + type + "&title=" + 0;
  }
}
