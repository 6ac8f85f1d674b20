/*
 * Shows a paged ranking of apps under tabs that the server chooses. The first pull-to-refresh
 * fetches a switch value, builds tabs from its comma-separated indices, takes the first tab's type
 * and loads page 1. Later refreshes and tab taps reload only the rankings for currentType.
 * currentType, page and mFirstRefresh are shared between the tab listener, the refresh callbacks
 * and the network callbacks. Every request is tagged with the fragment, so a reload or onDestroy
 * can cancel it.
 */
package com.melvolor.dapp.ui.ranking;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ItemDecoration;
import com.melvolor.dapp.adapter.base.ViewHolder;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.event.MessageEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.SwitchIndex;
import com.melvolor.dapp.ui.MessageActivity;
import com.melvolor.dapp.ui.app.AppDetailActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.ui.base.Tab;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.Res;
import com.melvolor.dapp.util.Text;
import com.melvolor.dapp.util.To;
import com.melvolor.dapp.widget.GlideRoundTransform;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class RankingFragment extends BaseFragment {
    @BindView(R.id.ranking_tab)
    CommonTabLayout rankingTab;
    @BindView(R.id.ranking_recycler)
    RecyclerView rankingRecycler;
    @BindView(R.id.ranking_refresh)
    SmartRefreshLayout rankingRefresh;
    QBadgeView msgBadge;
    /**
     * Ranking type sent as the "type" parameter; set from mTypeMap when a tab is chosen and after
     * tabs are built.
     */
    int currentType;
    /**
     * Next page to request: reset to 1 on refresh and raised after each non-empty page.
     */
    int page = 1;
    /**
     * Stays true until a switch fetch succeeds, so a failed fetch is tried again on the next
     * refresh.
     */
    boolean mFirstRefresh = true;
    /**
     * Order matters: server indices are 1-based positions in this array, and each name's type is
     * its position plus one.
     */
    String[] names = {"推荐", "下载量", "飙升", "新锐"};
    // Tab title -> ranking type sent to the server
    Map<String, Integer> mTypeMap = new HashMap<>(4);
    ArrayList<CustomTabEntity> tabs = new ArrayList<>();

    BaseAdapter<Apps> adapter = new BaseAdapter<Apps>(R.layout.common_multi_item_app) {
        @Override
        protected void convert(ViewHolder holder, Apps item) {
            holder.setVisible(R.id.item_num, true);
            // The rank comes from the adapter position, so the first row shows 1 and appended
            // pages keep counting on.
            holder.setText(R.id.item_num, "" + (holder.getAdapterPosition() + 1));
            holder.setText(R.id.item_name, item.getSoftwareName());
            holder.setText(R.id.item_download_num, "下载量：" + item.getDownloadNum());
            holder.setText(R.id.item_msg, item.getSoftwareMsg());
            holder.setText(R.id.item_candy, "送" + item.getCandyNum() + "TTP");

            // Icons get rounded corners of 10, and def_app shows while loading and when loading
            // fails.
            RequestOptions options = new RequestOptions()
                    .fitCenter()
                    .error(R.drawable.def_app)
                    .placeholder(R.drawable.def_app)
                    .transform(new GlideRoundTransform(10.0F));
            Glide.with(holder.itemView)
                    .load(item.getSoftwarePath())
                    .apply(options)
                    .into((ImageView) holder.getView(R.id.item_img));

            // The item is attached under tag_download before the shared listener is set, matching
            // VersionActivity. The button state is refreshed on every bind because row views are
            // reused.
            holder.setTag(R.id.item_download, R.id.tag_download, item);
            holder.setOnClickListener(R.id.item_download, DownloadUtil.newDownloadClickListener());
            DownloadUtil.refreshDownloadButton((AnimDownloadProgressButton) holder.getView(R.id.item_download), item);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole life. EventBus requires at least one @Subscribe method, and refreshMessages
        // provides it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadUtil.removeDownloadListener(getActivity());
        EventBus.getDefault().unregister(this);
        // Cancels any switch or ranking request still in flight for this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessages(MessageEvent event) {
        if (event.isRefresh()) {
            return;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initButterKnife();
        // The message icon is hidden. Its click opens messages only when Dapp.isLogin passes with
        // the given prompt.
        toolbarHelper().setTitle("排行榜")
                .setAction1Icon(R.drawable.ic_message)
                .setAction1Visible(false)
                .setAction1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Dapp.isLogin("请登录后再试")) {
                            Action.with(v).start(MessageActivity.class);
                        }
                    }
                });

        // Type codes 1 to 4 follow the order of names; lookups are by title text, so tab titles
        // must match these names exactly.
        mTypeMap.put(names[0], 1);
        mTypeMap.put(names[1], 2);
        mTypeMap.put(names[2], 3);
        mTypeMap.put(names[3], 4);

        refreshHelper().setRefreshLayout(rankingRefresh)
                .setDragRate(0.5f)
                .setPureScrollMode(false)
                .setEnableLoadMore(true)
                .getRefreshLayout()
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        refreshRanking();
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Set before either branch, so both the switch path and a plain reload
                        // request page 1.
                        page = 1;
                        // The tab set is fetched from the server before the first ranking load
                        if (mFirstRefresh) {
                            refreshSwitch();
                        } else {
                            refreshRanking();
                        }
                    }
                });

        msgBadge = new QBadgeView(getContext());
        ItemDecoration decoration = new ItemDecoration()
                .setColor(Res.getAttrColor(R.attr.android_color_divider))
                .setDecorationSize(Res.toPixel(0.5f))
                .setBottomVisible(true);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rankingRecycler.setLayoutManager(manager);
        rankingRecycler.setAdapter(adapter);
        rankingRecycler.addItemDecoration(decoration);

        rankingTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The type is looked up by title, not position, because the tabs are a
                // server-chosen subset; with switch "2,4", position 1 is the fourth name, type 4.
                String name = rankingTab.getTitleView(position).getText().toString();
                currentType = mTypeMap.get(name);
                // autoRefresh leads to onRefresh, which resets page to 1 before loading.
                refreshHelper().autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {
                // Tapping the current tab again reloads it the same way.
                String name = rankingTab.getTitleView(position).getText().toString();
                currentType = mTypeMap.get(name);
                refreshHelper().autoRefresh();
            }
        });

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                Apps apps = adapter.getItem(position);
                // The tapped Apps entry is passed to the detail screen under "actionEntity".
                Action.with(getContext()).putExtra("actionEntity", apps).start(AppDetailActivity.class);
            }
        });
    }

    @Override
    protected int onCreateContentRes() {
        return R.layout.ranking_fragment;
    }

    private void refreshSwitch() {
        OkHelper.toObj(SwitchIndex.class)
                .get("http://api.example:81/api/version/candyInfo/foundSwitch")
                .tag(this)
                .execute(new BaseCallback<NetBean<SwitchIndex>>() {
                    @Override
                    public void onSuccess(NetBean<SwitchIndex> switchNetBean) {
                        // Codes 400 and 500 go to onError, which ends the refresh as failed and
                        // shows the message; mFirstRefresh stays true.
                        if (switchNetBean.getCode() == 400 || switchNetBean.getCode() == 500) {
                            onError(switchNetBean.getMessage());
                            return;
                        }
                        SwitchIndex index = switchNetBean.getResult();
                        String rankingSwitch = index.getPhbSwitch();
                        tabs.clear();
                        // An empty switch value leaves only the first tab.
                        if (Text.isEmpty(rankingSwitch)) {
                            tabs.add(new Tab(names[0]));
                        } else {
                            // Comma-separated 1-based indices into names
                            String[] array = rankingSwitch.split(",");
                            for (String s : array) {
                                if (!Text.isEmpty(s)) {
                                    // Example: "1,3" gives indices 0 and 2, so the first and third
                                    // names; empty pieces such as those from "1,,3" are skipped.
                                    int i = Integer.valueOf(s) - 1;
                                    tabs.add(new Tab(names[i]));
                                }
                            }
                        }
                        // Cleared only on success, so later refreshes skip the switch fetch.
                        mFirstRefresh = false;
                        rankingTab.setTabData(tabs);
                        // The first tab is the one shown as selected, so its type is loaded first.
                        currentType = mTypeMap.get(tabs.get(0).getTabTitle());
                        refreshRanking();
                    }

                    @Override
                    public void onError(String msg) {
                        refreshHelper().finishRefresh(false);
                        To.show(msg);
                    }
                });
    }

    private void refreshRanking() {
        // Cancels the earlier tagged request, such as one for the previous tab, so a stale
        // response cannot add to the list.
        OkGo.getInstance().cancelTag(this);
        // Asks for page `page` of 10 rows for currentType.
        OkHelper.toList(Apps.class)
                .get("http://api.example:81/api/version/softwareType/selectSortingList")
                .tag(this)
                .params("type", currentType)
                .params("page", page)
                .params("rows", 10)
                .execute(new BaseCallback<NetBean<List<Apps>>>() {
                    @Override
                    public void onSuccess(NetBean<List<Apps>> listNetBean) {
                        // Any code other than 200 counts as failure here, a stricter check than
                        // the switch fetch uses.
                        if (listNetBean.getCode() != 200) {
                            onError(listNetBean.getMessage());
                            return;
                        }

                        // Skips UI updates once the fragment is detached from its activity.
                        if (getActivity() == null) return;
                        List<Apps> data = listNetBean.getResult();
                        // An empty first page clears the list and marks no more data; an empty
                        // later page just ends load-more.
                        if (data == null || data.size() == 0) {
                            if (page == 1) {
                                refreshHelper().setNoMoreData(true).finishRefresh();
                                adapter.setItems(null);
                            } else {
                                refreshHelper().finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            if (page == 1) {
                                refreshHelper().setEnableLoadMore(true).finishRefresh();
                                // On page 1 the old rows are reset before adding, so a refresh or
                                // tab change does not add to the previous list.
                                adapter.setItems(null);
                            } else {
                                refreshHelper().finishLoadMore();
                            }
                            // Fewer rows than the requested 10 means the last page; with exactly
                            // 10, load-more stays on, and an empty next page then ends it through
                            // the branch above.
                            if (data.size() < 10) {
                                refreshHelper().setNoMoreData(true);
                            } else {
                                refreshHelper().setNoMoreData(false);
                            }
                            adapter.addItems(data);
                            // page rises only after rows arrive, so a failed or empty load-more
                            // asks for the same page again.
                            page++;
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (getActivity() == null) return;
                        // page tells which indicator is running: the refresh header for page 1,
                        // otherwise the load-more footer; page itself is left unchanged.
                        if (page == 1) {
                            refreshHelper().finishRefresh(false);
                        } else {
                            refreshHelper().finishLoadMore(false);
                        }
                        To.show(msg);
                    }
                });
    }
}
