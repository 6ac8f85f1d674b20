/*
 * Builds a tabbed ranking screen. Four RecyclerFragment lists of Apps, one for each ranking type 1
 * to 4, sit in a ViewPager that is kept in step with a CommonTabLayout in both directions. init
 * binds the views, wires the search and message buttons, builds the pages and tab entries, then
 * links tab taps to the pager and page changes back to the tabs. Every list request is tagged with
 * this fragment, so onDestroy can cancel pending requests by that tag. An EventBus subscription
 * switches the message icon between its badge and plain images, and resume and pause report page
 * start and end to analytics.
 */
package com.melvolor.dapp.ui.ranking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.event.MessageEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.MessageActivity;
import com.melvolor.dapp.ui.SearchActivity;
import com.melvolor.dapp.ui.app.AppDetailActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.ui.base.RecyclerFragment;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.To;
import com.umeng.analytics.MobclickAgent;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankingNewFragment extends BaseFragment {

    @BindView(R.id.ranking_tab)
    CommonTabLayout rankingTab;

    @BindView(R.id.vp_content)
    ViewPager vp_content;

    @BindView(R.id.home_search)
    TextView homeSearch;

    @BindView(R.id.home_msg)
    ImageView homeMsg;

    /**
     * Position i titles both tab i and pager page i, so this order must match the order of the
     * pages built in init.
     */
    String[] tabTitles = new String[]{"推荐", "下载量", "飙升", "新锐"};

    ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntries = new ArrayList<>();

    int page = 1;
    boolean visible = true;
    /**
     * The adapter's getItem returns these stored instances rather than creating new fragments.
     */
    ArrayList<RecyclerFragment<Apps>> fragments = new ArrayList<>();
    int tabIndex;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with unregistering in onDestroy().
        EventBus.getDefault().register(this);
    }

    @Override
    protected int onCreateLayoutRes() {
        return R.layout.ranking_fragment_new;
    }


    @Override
    protected void init(Bundle savedInstanceState) {

        // Runs before anything below reads the @BindView fields, which are null until bound.
        initButterKnife();

        initListeners();

        // Cleared first so that a second init does not leave eight pages. The argument to newPage
        // is the server ranking type, so page i holds type i+1.
        fragments.clear();
        fragments.add(newPage(1));
        fragments.add(newPage(2));
        fragments.add(newPage(3));
        fragments.add(newPage(4));

        // The child fragment manager makes the pages children of this fragment rather than of the
        // activity.
        vp_content.setAdapter(new FragmentsPagerAdapter(getChildFragmentManager()));

        tabEntries.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            // Copied to a final local so that each anonymous entry captures its own index.
            final int index = i;
            tabEntries.add(new com.flyco.tablayout.listener.CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return tabTitles[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    // Icon resource 0 for both states, so the tabs carry only titles.
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }

        rankingTab.setTabData(tabEntries);

        rankingTab.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int index) {
                // The two listeners keep tab and pager in step: a tab tap moves the pager here,
                // and a swipe moves the tab in onPageSelected.
                vp_content.setCurrentItem(index);
            }

            @Override
            public void onTabReselect(int position) {
                if (position == 0) {//推荐
                    // reselecting the first tab shows a random badge number
                    rankingTab.showMsg(0, new Random().nextInt(100) + 1);
                }
            }
        });

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                rankingTab.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the first page, ranking type 1.
        vp_content.setCurrentItem(0);

    }

    /**
     * Serves the prebuilt pages by position. The count comes from fragments and the titles from
     * tabTitles, so both must have the same length.
     */
    private class FragmentsPagerAdapter extends FragmentPagerAdapter {


        public FragmentsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * One ranking list of the given type (1 推荐, 2 下载量, 3 飙升, 4 新锐), loaded page by page as
     * RankingFragment loads its list.
     */
    private RecyclerFragment<Apps> newPage(final int type) {
        final RecyclerFragment<Apps> page = new RecyclerFragment<>();
        final BaseAdapter<Apps> adapter = new BaseAdapter<Apps>(R.layout.common_multi_item_app) {
            @Override
            protected void convert(ViewHolder holder, Apps item) {
                holder.setVisible(R.id.item_num, true);
                // Rank shown is the 1-based adapter position: position 0 shows 1, and position 9
                // shows 10.
                holder.setText(R.id.item_num, "" + (holder.getAdapterPosition() + 1));
                holder.setText(R.id.item_name, item.getSoftwareName());
                holder.setText(R.id.item_download_num, "下载量：" + item.getDownloadNum());
                holder.setText(R.id.item_msg, item.getSoftwareMsg());
                holder.setText(R.id.item_candy, "送" + item.getCandyNum() + "TTP");
                holder.setAppImg(R.id.item_img, item.getSoftwarePath());
                // The Apps item is stored as a tag on the download button so that the shared
                // DownloadUtil click listener can tell which app was tapped. The button state is
                // refreshed on every bind because rows are reused for other items.
                holder.setTag(R.id.item_download, R.id.tag_download, item);
                holder.setOnClickListener(R.id.item_download, DownloadUtil.newDownloadClickListener());
                DownloadUtil.refreshDownloadButton((AnimDownloadProgressButton) holder.getView(R.id.item_download), item);
            }
        };
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // Opens the detail screen with the tapped Apps passed as the actionEntity extra.
                Action.with(getContext()).putExtra("actionEntity", adapter.getItem(position)).start(AppDetailActivity.class);
            }
        });
        // The page starts loading on its own and asks for each page by index through this
        // callback. Each answer has to end in either refreshSucceed or refreshFailed on the same
        // page.
        page.setAdapter(adapter).autoRefresh().setOnRefreshDataCallback(new RecyclerFragment.OnRefreshDataCallback() {
            @Override
            public void onRefreshData(int index) {
                // Asks for 10 rows of page index for this ranking type. The request is tagged with
                // the fragment so that cancelTag in onDestroy can stop it.
                OkHelper.toList(Apps.class)
                        .get("http://api.example:81/api/version/softwareType/selectSortingList")
                        .tag(RankingNewFragment.this)
                        .params("type", type)
                        .params("page", index)
                        .params("rows", 10)
                        .execute(new BaseCallback<NetBean<List<Apps>>>() {
                            @Override
                            public void onSuccess(NetBean<List<Apps>> listNetBean) {
                                // A reply that arrives but carries a code other than 200 is
                                // treated as a failure, and the server's message is shown.
                                if (listNetBean.getCode() != 200) {
                                    page.refreshFailed();
                                    To.show(listNetBean.getMessage());
                                    return;
                                }
                                page.refreshSucceed(listNetBean.getResult());
                            }

                            @Override
                            public void onError(String msg) {
                                page.refreshFailed();
                                To.show(msg);
                            }
                        });
            }
        });
        return page;
    }

    private void initListeners() {
        homeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Action.with(view).start(SearchActivity.class);
            }
        });
        homeMsg.setVisibility(View.VISIBLE);
        homeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message screen opens only when Dapp.isLogin returns true.
                if (Dapp.isLogin("请登录后再试")) {
                    Action.with(v).start(MessageActivity.class);
                }
            }
        });
    }


    /**
     * Runs on the main thread because it changes an ImageView. Events marked as refresh are
     * ignored; any other event picks the badge or plain icon from isShowBadge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        if(event.isRefresh()){
            return;
        }
        homeMsg.setImageResource(event.isShowBadge() ? R.drawable.ic_message_in  : R.drawable.ic_message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also drops the download listeners tied to the activity and cancels every request tagged
        // with this fragment, including list loads started in newPage.
        DownloadUtil.removeDownloadListener(getActivity());
        // Unregisters from the event bus that was registered in onCreate(), so no events reach a
        // destroyed view.
        EventBus.getDefault().unregister(this);
        OkGo.getInstance().cancelTag(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported in pairs under the same page name, here and in onPause.
        MobclickAgent.onPageStart("Tab-排行榜");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Tab-排行榜");
    }
}
