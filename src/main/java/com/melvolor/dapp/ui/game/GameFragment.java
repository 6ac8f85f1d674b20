/*
 * Builds the EOS game home screen as one scrolling list whose sections are rebuilt from a single
 * index request. The first load and each pull-to-refresh both call refreshGame. refreshGame clears
 * the shared adapter and then appends a banner, a card of three fixed shortcuts, the server
 * categories, an editor's-pick block and a hot list, in that order. Requests are tagged with the
 * fragment so that onDestroyView can cancel any that are still in flight. EventBus registration
 * runs from onCreate to onDestroy.
 */
package com.melvolor.dapp.ui.game;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.AppsVerticalItem;
import com.melvolor.dapp.adapter.BannerItem;
import com.melvolor.dapp.adapter.CardItem;
import com.melvolor.dapp.adapter.CategoryItem;
import com.melvolor.dapp.adapter.ClassicsItem;
import com.melvolor.dapp.adapter.MoreItem;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.bean.Category;
import com.melvolor.dapp.event.MessageEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.GameIndex;
import com.melvolor.dapp.ui.MessageActivity;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.To;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class GameFragment extends BaseFragment {
    @BindView(R.id.common_recycler)
    RecyclerView commonRecycler;
    /**
     * A single adapter lives for the fragment's lifetime; each successful refresh empties it and
     * refills it instead of replacing it.
     */
    MultiAdapter adapter = new MultiAdapter();
    QBadgeView msgBadge;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the MAIN-thread subscriber below only
        // receives events while the fragment exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the download listener keyed by the host activity; it runs before unregistering
        // from EventBus.
        DownloadUtil.removeDownloadListener(getActivity());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every request tagged with this fragment in refreshGame, so a late response does
        // not reach the adapter or refresh helper after the view is gone.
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
        setContentView(R.layout.common_fragment, false);
        initButterKnife();
        toolbarHelper()
                .setTitle("EOS专区")
                .setAction1Visible(false)
                .setAction1Icon(R.drawable.ic_message)
                .setAction1ClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // MessageActivity is opened only when isLogin returns true; otherwise the
                        // login prompt text is passed to it instead.
                        if (Dapp.isLogin("请登录后再试")) {
                            Action.with(v).start(MessageActivity.class);
                        }
                    }
                });
        msgBadge = new QBadgeView(getContext());
        // A drag rate of 0.5 means the header moves half the finger distance; with load-more off,
        // pull-down is the only refresh gesture.
        refreshHelper()
                .setDragRate(0.5f)
                .setPureScrollMode(false)
                .setEnableLoadMore(false);
        SmartRefreshLayout refreshLayout = refreshHelper().getRefreshLayout();
        // The refresh layout takes part in nested scrolling, while the inner list below has it
        // turned off.
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshGame();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        commonRecycler.setLayoutManager(manager);
        commonRecycler.setNestedScrollingEnabled(false);
        commonRecycler.setAdapter(adapter);
    }

    @Override
    public void firstRefresh() {
        // The initial load shows the full loading state, then uses the same request as a manual
        // pull.
        refreshHelper().showLoading();
        refreshGame();
    }

    private void refreshGame() {
        // The tag(this) on this request is what cancelTag in onDestroyView matches.
        OkHelper.toObj(GameIndex.class)
                .get("http://api.service.example:81/api/version/game/selectGameIndex")
                .tag(this)
                .execute(new BaseCallback<NetBean<GameIndex>>() {
                    @Override
                    public void onSuccess(NetBean<GameIndex> gameIndexNetBean) {
                        // Codes 400 and 500 arrive through onSuccess, so they are handled here:
                        // the message is shown, the list is left unchanged and the spinner and
                        // pull-to-refresh are finished.
                        if (gameIndexNetBean.getCode()==400||gameIndexNetBean.getCode()==500){
                            refreshHelper().finishRefresh();
                            refreshHelper().hideLoading();
                            To.show(gameIndexNetBean.getMessage());
                            return;
                        }
                        // Clearing first keeps sections from piling up across refreshes; the
                        // addItem calls below set the on-screen order.
                        adapter.setItems(null);
                        GameIndex gameIndex = gameIndexNetBean.getResult();
                        //轮播图
                        adapter.addItem(new BannerItem(gameIndex.getFoundImg()));
                        List<Category> tags = new ArrayList<>();
                        // Three fixed shortcut entries are built locally, and all of them point at
                        // the same competitive-game endpoint; only the label, icon and number
                        // differ.
                        tags.add(new Category("交易所", R.drawable.game_item1, 2,
                                "http://api.service.example:81/api/version/game/selectCompetitiveGame"));
                        tags.add(new Category("钱包", R.drawable.game_item2, 1,
                                "http://api.service.example:81/api/version/game/selectCompetitiveGame"));
                        tags.add(new Category("应用", R.drawable.game_item3, 3,
                                "http://api.service.example:81/api/version/game/selectCompetitiveGame"));
                        CardItem cardItem = new CardItem();
                        cardItem.setTags(tags);
                        adapter.addItem(cardItem);
                        //分类标签
                        for (Category category : gameIndex.getCategories()) {
                            // Each server-supplied category is rewritten to use the same endpoint
                            // before the category row is built from that list.
                            category.setApi("http://api.service.example:81/api/version/game/selectCompetitiveGame");
                        }
                        adapter.addItem(new CategoryItem(gameIndex.getCategories()));
                        //小编推荐
                        adapter.addItem(new ClassicsItem("小编推荐", gameIndex.getRecommendList(), false));

                        //热门推荐
                        adapter.addItem(new MoreItem("热门推荐", 0,
                                "http://api.service.example:81/api/version/game/foundMorePriority7"));

                        adapter.addItem(new AppsVerticalItem(gameIndex.getHotList(), false));
                        // The refresh is finished only after every section has been added, so the
                        // spinner stays up until the list is complete.
                        refreshHelper().finishRefresh();
                        refreshHelper().hideLoading();
                    }

                    @Override
                    public void onError(String msg) {
                        // Failure cleans up the same way as success, but it leaves the previously
                        // shown sections in place.
                        refreshHelper().finishRefresh();
                        refreshHelper().hideLoading();
                        To.show(msg);
                    }
                });
    }
}
