/*
 * Drives the trading screen: four tabs switch one shared RecyclerView between a public market list
 * and the user's own buy, sell and finished orders, each fetched page by page. A separate fetch
 * loads the market configuration, which fills the price banner and whose status flag gates every
 * list load and the buy action. The tab index `tradeType`, the `page` counter and `tradeconfig`
 * are shared by the tab handler, the pull-to-refresh/load-more callbacks and the network
 * callbacks. A Handler loop posts a `NewsEvent` every four seconds while the view exists. A centre
 * popup collects an order, shows a live price estimate and posts it.
 */
package com.melvolor.dapp.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.adapter.trade.BuyListItem;
import com.melvolor.dapp.adapter.trade.MarketItem;
import com.melvolor.dapp.bean.Market;
import com.melvolor.dapp.bean.TradeBuyList;
import com.melvolor.dapp.bean.Tradeconfig;
import com.melvolor.dapp.event.HomeEvent;
import com.melvolor.dapp.event.NewsEvent;
import com.melvolor.dapp.event.TurnToEvent;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.ui.base.BaseFragment;
import com.melvolor.dapp.ui.mine.InfoActivity;
import com.melvolor.dapp.ui.mine.ReceivablesActivity;
import com.melvolor.dapp.util.Action;
import com.melvolor.dapp.util.DownloadUtil;
import com.melvolor.dapp.util.To;
import com.uguke.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

public class TradeFragment extends BaseFragment {
    /**
     * Replaced only when the config request returns code 200. Until then it is the default
     * instance, and its `getStatus()` decides whether lists load and whether the buy popup opens.
     */
    Tradeconfig tradeconfig=new Tradeconfig();
    /**
     * Tab titles in tab order. `actionStart` matches on this text, so a title's position here must
     * agree with the index it sets through `setCurrentTab`.
     */
    List<String> names = new ArrayList<String>();
    /**
     * Rebuilt from `names` on each `initTabs` call. It is cleared first, so repeated calls do not
     * duplicate tabs.
     */
    ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    @BindView(R.id.home_tab)
    CommonTabLayout homeTab;
    @BindView(R.id.home_loading)
    FrameLayout homeLoading;
    @BindView(R.id.home_refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(R.id.home_title)
    TextView homeTitle;
   @BindView(R.id.home_recycler)
    RecyclerView homeRecycler;
    @BindView(R.id.my_buy)
    Button mybuy;
    @BindView(R.id.trading_volume)
    TextView tradingVolume;//交易量
    @BindView(R.id.turnover)
    TextView turnover;//交易额
    @BindView(R.id.price)
    TextView price;//名义价格
    @BindView(R.id.price_china)
    TextView priceChina;//名义价格(人民币)
    @BindView(R.id.ceiling_price)
    TextView ceilingPrice;//最高价格
    @BindView(R.id.floor_price)
    TextView floorPrice;//最低价格


    /**
     * A single adapter is shared by all four tabs. `setItems(null)` empties it before a different
     * list is loaded, and each page is appended with `addItems`.
     */
    MultiAdapter adapter = new MultiAdapter();
    QBadgeView msgBadge;
    /**
     * The 1-based page number sent to whichever list endpoint is active. It is reset to 1 on a tab
     * switch or a refresh, and incremented only after a page has been added. For example, loading
     * page 1 and then page 2 leaves it at 3.
     */
    int page = 1;
    private static final String TRADE_FINISH = "已完成";
    private static final String TRADE_SELL = "卖单";
    private static final String TRADE_BUY = "买单";
    private static final String TRADE_HOME = "市场";
    /**
     * The delay in milliseconds between `NewsEvent` posts in the handler loop.
     */
    private static final int TRADE_DURATION = 4000;
    private long currentTime;

    @BindView(R.id.baner)
    LinearLayout baner;

    /**
     * A self-rescheduling loop. Message 0 posts a `NewsEvent` and queues another message 0, so it
     * repeats every `TRADE_DURATION` until its messages are removed. It returns false, so the
     * message is not reported as consumed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                EventBus.getDefault().post(new NewsEvent());
                // Re-queueing from inside the callback is what keeps the loop running. Without
                // this line only one event would ever be posted.
                handler.sendEmptyMessageDelayed(0, TRADE_DURATION);
            }
            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets `refreshHome` receive a `HomeEvent` even while the view is being
        // rebuilt. It is paired with the unregister call in `onDestroy`.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadUtil.removeDownloadListener(getActivity());
        EventBus.getDefault().unregister(this);
        // This runs after `onDestroyView` has already cleared the handler's messages.
        handler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending message, which stops the `NewsEvent` loop once the
        // view is gone.
        handler.removeCallbacksAndMessages(null);
        adapter.clearMsgAnimations();
        // Cancels the requests built with `tag(this)` on the fragment, so their callbacks do not
        // touch views that have been destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initButterKnife();
        refreshHelper().setRefreshLayout(homeRefresh);
        homeTitle.setText("交易中心");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        homeRecycler.setLayoutManager(manager);
        homeRecycler.setAdapter(adapter);
        homeRecycler.setNestedScrollingEnabled(false);
        msgBadge = new QBadgeView(getContext());

        // Builds the tabs and starts the four-second event loop.
        refreshHomeEnd();

        refreshHelper().setPureScrollMode(false).setEnableLoadMore(true)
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
                        warnIfClosed();
                        // Load-more reuses the current `page`, because `initTradeList(false)`
                        // neither clears the list nor resets the counter, so the next page is
                        // appended to the active tab.
                        if (tradeconfig.getStatus()) {
                            initTradeList(false);
                        }else{
                            warnIfClosed();
                        }
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // A refresh reloads page 1 of the active tab through `initTradeList(true)`
                        // when trading is open.
                        if (tradeconfig.getStatus()){
                            initTradeList(true);
                        }else{
                            warnIfClosed();
                        }
                        // The refresh indicator is finished right away, without waiting for the
                        // request. The list callbacks call `finishRefresh` again when they
                        // complete.
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }
                });

        // Both requests start without waiting on each other. The market list therefore loads on
        // first display whatever the config status turns out to be.
        initTradeConfig();
        initWantToBuy();
    }
    /**
     * Reloads or extends whichever list `tradeType` selects, and only for a logged-in user. When
     * `refresh` is true it clears the adapter and sets the page back to 1 first.
     */
    private void initTradeList(boolean refresh) {
        if (Dapp.isLogin("请登录后再试")){
            if (refresh) {
                adapter.setItems(null);
                page = 1;
            }
            // These are separate `if`s, but `tradeType` holds a single value, so at most one
            // loader runs.
            if (tradeType==0){
                initWantToBuy();
            }if (tradeType==1){
                initBuy();
            }if (tradeType==2){
                initSell();
            }if (tradeType==3){
                initFinish();
            }
        }
    }

    /**
     * Fetches the market config using the token. On code 200 it stores the result and fills the
     * six banner fields. For example, a price of 1.5 with a usd rate of 7.0 shows "1.50 $" and
     * "10.50 CNY". The pattern `#0.00` keeps a leading zero, so 0.5 shows as "0.50".
     */
    private void initTradeConfig() {
        OkHelper.toObj(Tradeconfig.class)
                .get("http://api.example:81/api/version/market/config")
                .tag(this)
                .params("token", Dapp.getToken())
                .execute(new BaseCallback<NetBean<Tradeconfig>>() {
                    @Override
                    public void onSuccess(NetBean<Tradeconfig> tradeconfigNetBean) {
                        // For any other code the server message is shown and the previous
                        // `tradeconfig` is kept.
                        if (tradeconfigNetBean.getCode() == 200) {
                            tradeconfig = tradeconfigNetBean.getResult();
                            DecimalFormat df=new DecimalFormat("#0.00");//格式化小数
                            price.setText(df.format(tradeconfig.getPrice())+" $");
                            ceilingPrice.setText(df.format(tradeconfig.getCeilingPrice())+" $");
                            floorPrice.setText(df.format(tradeconfig.getFloorPrice())+" $");
                            priceChina.setText(df.format(tradeconfig.getPrice().doubleValue()*tradeconfig.getUsd().doubleValue())+" CNY");
                            turnover.setText(df.format(tradeconfig.getTurnover())+" TTP");
                            tradingVolume.setText(df.format(tradeconfig.getTradingVolume())+" TTP");
                        } else {
                            To.show(tradeconfigNetBean.getMessage());
                        }
                    }
                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        refreshHelper().hideLoading();
                    }
                });

    }

    /**
     * Resets the tab titles and restarts the event loop. Removing message 0 first prevents a
     * second call from running two loops at once.
     */
    private void refreshHomeEnd() {
        handler.removeMessages(0);
        names.clear();
        names.add(TRADE_HOME);
        names.add(TRADE_BUY);
        names.add(TRADE_SELL);
        names.add(TRADE_FINISH);

        initTabs();

        handler.sendEmptyMessageDelayed(0, TRADE_DURATION);

    }
    /**
     * Handles a tab tap by its title. Each case toggles the banner (shown only for the market
     * tab), empties the list, resets `page` and loads page 1 when allowed, then records the tab
     * index. A title that matches no case leaves only tab 0 selected.
     */
    private void  actionStart(String s){
        // Tab 0 is selected up front, and each matching case then selects its own index.
        homeTab.setCurrentTab(0);//默认
        switch (s) {
            case TRADE_HOME:
                baner.setVisibility(View.VISIBLE);
                page = 1;
                adapter.setItems(null);
                // `&&` short-circuits, so `isLogin` runs first and the status is checked only for
                // a logged-in user. If either check fails, `warnIfClosed` shows its dialog only
                // when the status is closed.
                if (Dapp.isLogin("请登录后再试")&&tradeconfig.getStatus()){
                    initWantToBuy();
                }else {
                    warnIfClosed();
                }
                homeTab.setCurrentTab(0);
                tradeType=0;
                break;
            case TRADE_BUY:
                baner.setVisibility(View.GONE);
                adapter.setItems(null);
                page = 1;
                if (Dapp.isLogin("请登录后再试")&&tradeconfig.getStatus()){
                    initBuy();
                }else {
                    warnIfClosed();
                }
                homeTab.setCurrentTab(1);
                tradeType=1;
                break;
            case TRADE_SELL:
                baner.setVisibility(View.GONE);
                adapter.setItems(null);
                page = 1;
                if (Dapp.isLogin("请登录后再试")&&tradeconfig.getStatus()){
                    initSell();
                }else {
                    warnIfClosed();
                }
                homeTab.setCurrentTab(2);
                tradeType=2;
                break;
            case TRADE_FINISH:
                baner.setVisibility(View.GONE);
                adapter.setItems(null);
                page = 1;
                if (Dapp.isLogin("请登录后再试")&&tradeconfig.getStatus()){
                    initFinish();
                }else {
                    warnIfClosed();
                }
                homeTab.setCurrentTab(3);
                tradeType=3;
                break;
        }
    }

    /**
     * Returns whether `Double.parseDouble` accepts the text. An empty string throws and so returns
     * false.
     */
    private boolean isFloat(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected int onCreateLayoutRes() {
        return R.layout.trade_fragment;
    }
    private void initTabs() {
        // The list is cleared first, so rebuilding the tabs does not add duplicates.
        tabs.clear();
        for (final String name : names) {
            // One entity per title, with no icons (0 for both states).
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
            });
        }
        homeTab.setTabData(tabs);
        homeTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tapped tab's title text is read back and used as the `actionStart` key.
                // Reselecting the current tab does the same, so it reloads page 1.
                String s = homeTab.getTitleView(position).getText().toString();
                actionStart(s);
            }
            @Override
            public void onTabReselect(int position) {
                String s = homeTab.getTitleView(position).getText().toString();
               actionStart(s);
            }
        });
    }

    /**
     * Written only in `actionStart`. `initTradeList` reads it to choose the endpoint for refresh
     * and load-more.
     */
    private int tradeType=0;//点击不同的标题，获取列表的状态  0市场，1买单，2卖单，3已完成
    /**
     * Runs on the main thread and fetches the market list at the current `page`. It does not clear
     * or reset, so the results are appended to whatever the adapter holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHome(HomeEvent event) {
        initWantToBuy();
    }
    /**
     * Fetches one page of the market buy list, 10 rows at a time and without a token. A trace:
     * page 1 returns 10 rows, so the adapter is cleared and filled, more data is allowed, and the
     * page becomes 2. Page 2 then returns 4 rows, which are appended, no more data is set, and the
     * page becomes 3.
     */
    public void initWantToBuy() {
        OkHelper.toList(TradeBuyList.class)
                .tag(this)
                .get("http://api.example:81/api/version/market/buylist")
                .params("page", page)
                .params("rows", 10)
                .execute(new BaseCallback<NetBean<List<TradeBuyList>>>() {
                    @Override
                    public void onSuccess(NetBean<List<TradeBuyList>> listNetBean) {
                        List<MultiItem> list = new ArrayList<>();

                        // Each entry becomes a `BuyListItem` with the flag set to true.
                        for (TradeBuyList b : listNetBean.getResult()) {
                            Logger.v(b);
                            list.add(new BuyListItem(b, true));
                        }

                        // An empty page returns before `page++` and without hiding `homeLoading`.
                        // On page 1 it finishes the refresh with no more data; on later pages it
                        // ends load-more.
                        if (list.size() == 0) {
                            if (page == 1) {
                                refreshHelper().setNoMoreData(true).finishRefresh();
                            } else {
                                refreshHelper().finishLoadMoreWithNoMoreData();
                            }

                            return;
                        }

                        if (page == 1) {
                            refreshHelper().setEnableLoadMore(true).finishRefresh();
                            // The list is cleared only once page 1 arrives, so the old items stay
                            // visible until the new ones replace them.
                            adapter.setItems(null);
                        } else {
                            refreshHelper().finishLoadMore();
                        }

                        // Fewer rows than the 10 requested means this was the last page.
                        if (list.size() < 10) {
                            refreshHelper().setNoMoreData(true);
                        } else {
                            refreshHelper().setNoMoreData(false);

                        }

                        adapter.addItems(list);
                        page++;
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }
                });

    }

    /**
     * Fetches the user's own buy orders using the token, with the same paging rules as
     * `initWantToBuy`. A code of 400 or 500 empties the list and stops there. There is no
     * empty-page early return, so an empty page 1 shows an empty list and sets no more data.
     */
    private void initBuy() {
        OkHelper.toList(Market.class)
                .tag(this)
                .get("http://api.example:81/api/version/market/mybuylist")
                .params("token",Dapp.getToken())
                .params("page",page)
                .params("rows",10)
                .execute(new BaseCallback<NetBean<List<Market>>>() {
                    @Override
                    public void onSuccess(NetBean<List<Market>> listNetBean) {
                        // On these codes `page` is not advanced and no items are added.
                        if (listNetBean.getCode()==400||listNetBean.getCode()==500){
                            adapter.setItems(null);
                            homeLoading.setVisibility(View.GONE);
                            refreshHelper().finishRefresh();
                            return;
                        }

                        List<MultiItem> list = new ArrayList<>();
                        for (Market market:listNetBean.getResult()){
                            list.add(new MarketItem(market, true));
                        }
                        if (page == 1) {
                            refreshHelper().setEnableLoadMore(true).finishRefresh();
                            adapter.setItems(null);
                        } else {
                            refreshHelper().finishLoadMore();
                        }
                        if (list.size() < 10) {
                            refreshHelper().setNoMoreData(true);
                        } else {
                            refreshHelper().setNoMoreData(false);

                        }
                        adapter.addItems(list);
                        page++;
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }

                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }
                });
    }

    /**
     * Same flow as `initBuy`, but against the user's sell-order endpoint.
     */
    private void initSell() {
        OkHelper.toList(Market.class)
                .tag(this)
                .get("http://api.example:81/api/version/market/myselllist")
                .params("token",Dapp.getToken())
                .params("page",page)
                .params("rows",10)
                .execute(new BaseCallback<NetBean<List<Market>>>() {
                    @Override
                    public void onSuccess(NetBean<List<Market>> listNetBean) {
                        if (listNetBean.getCode()==400||listNetBean.getCode()==500){
                            adapter.setItems(null);
                            homeLoading.setVisibility(View.GONE);
                            refreshHelper().finishRefresh();
                            return;
                        }
                        List<MultiItem> list = new ArrayList<>();
                        for (Market market:listNetBean.getResult()){
                            list.add(new MarketItem(market, true));
                        }

                        if (page == 1) {
                            refreshHelper().setEnableLoadMore(true).finishRefresh();
                            adapter.setItems(null);
                        } else {
                            refreshHelper().finishLoadMore();
                        }
                        if (list.size() < 10) {
                            refreshHelper().setNoMoreData(true);
                        } else {
                            refreshHelper().setNoMoreData(false);

                        }
                        adapter.addItems(list);
                        page++;
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }
                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }
                });
    }

    /**
     * Same flow as `initBuy`, but against the user's finished-order endpoint.
     */
    private void initFinish() {
        OkHelper.toList(Market.class)
                .tag(this)
                .get("http://api.example:81/api/version/market/myfinish")
                .params("token",Dapp.getToken())
                .params("page",page)
                .params("rows",10)
                .execute(new BaseCallback<NetBean<List<Market>>>() {
                    @Override
                    public void onSuccess(NetBean<List<Market>> listNetBean) {
                        if (listNetBean.getCode()==400||listNetBean.getCode()==500){
                            adapter.setItems(null);
                            homeLoading.setVisibility(View.GONE);
                            refreshHelper().finishRefresh();
                            return;
                        }
                        List<MultiItem> list = new ArrayList<>();
                        for (Market market:listNetBean.getResult()){
                            list.add(new MarketItem(market, true));
                        }

                        if (page == 1) {
                            refreshHelper().setEnableLoadMore(true).finishRefresh();
                            adapter.setItems(null);
                        } else {
                            refreshHelper().finishLoadMore();
                        }
                        if (list.size() < 10) {
                            refreshHelper().setNoMoreData(true);
                        } else {
                            refreshHelper().setNoMoreData(false);

                        }
                        adapter.addItems(list);
                        page++;
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }
                    @Override
                    public void onError(String msg) {
                        To.show(msg);
                        homeLoading.setVisibility(View.GONE);
                        refreshHelper().finishRefresh();
                    }
                });
    }


    @OnClick({R.id.my_buy})
    public void onClick(View view) {
        if (view.getId() == R.id.my_buy) {
            if (Dapp.isLogin("请登录后再试")&&tradeconfig.getStatus()){
                if (Dapp.getIsReceivables()==1){
                    toReceivablesActivity();
                }else if (Dapp.getIsidentityok()==0){
                    toIdentityActivity();
                }else {
                    new XPopup.Builder(getContext())
                            .asCustom(new CustomPopup(getContext()))
                            .show();
                }

            }else {
                warnIfClosed();
            }

        }
    }
    /**
     * An inner class, so it reads the fragment's `tradeconfig` and `isFloat` directly.
     */
    class CustomPopup extends CenterPopupView {
        public CustomPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.trade_baner_item;//弹出层布局

        }
        EditText buyNumber=findViewById(R.id.buy_number);
        EditText buyPrice=findViewById(R.id.buy_price);
        EditText buyPassword=findViewById(R.id.buy_password);
        TextView yujiNumbr=findViewById(R.id.yuji_numbr);
        @Override
        protected void onCreate() {
            super.onCreate();
            // The hint shows the allowed unit-price range, from the floor price to the ceiling
            // price.
            buyPrice.setHint("单价: "+To.toDf(tradeconfig.getFloorPrice())+" - "+To.toDf(tradeconfig.getCeilingPrice()));
            buyNumber.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Recomputes the estimate whenever the amount changes. An empty price field
                    // counts as 0. For example, an amount of 100 at a price of 0.25 with a usd
                    // rate of 7 gives 25 in the dollar slot and 175 in the CNY slot.
                    if (isFloat(s.toString())){
                        Double price=0.0;
                        Double number=0.0;
                        if (!buyPrice.getText().toString().isEmpty()){
                            price=Double.valueOf(buyPrice.getText().toString());
                        }
                        if (!s.toString().isEmpty()){
                            number=Double.valueOf(s.toString());
                        }
                        yujiNumbr.setText(To.toDf(number*price)+" $ ≈ "+To.toDf(number*price*tradeconfig.getUsd())+" CNY");
                        Log.i("TradeDebug:","变化后:"+s+";"+number*price);
                    }else{
                        To.show("输入类型错误");
                        // Setting "0" fires this watcher again with text that parses, so the
                        // estimate is recomputed with an amount of 0. Clearing the field also
                        // lands here, because empty text fails `isFloat`.
                        buyNumber.setText("0");
                    }
                }
            });
            buyPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Mirror of the amount watcher: it reads the amount from its field and takes
                    // the price from the edited text.
                    if (isFloat(s.toString())){
                        Double number=0.0;
                        Double price=0.0;
                        if (!buyNumber.getText().toString().isEmpty()){
                            number=Double.valueOf(buyNumber.getText().toString());
                        }
                        if (!s.toString().isEmpty()){
                            price=Double.valueOf(s.toString());
                        }
                        yujiNumbr.setText(To.toDf(price*number)+" $ ≈ "+To.toDf(price*number*tradeconfig.getUsd())+" CNY");
                        Log.i("TradeDebug:","变化后:"+s+";"+price*number);

                    }else{
                        To.show("输入类型错误");
                        // As with the amount field, this resets to "0", which re-triggers the
                        // watcher and recomputes the estimate.
                        buyPrice.setText("0");
                    }
                }
            });

            // The popup is dismissed first. The fields are then checked in order (amount, price,
            // password); the first empty one shows a prompt and nothing is sent.
            findViewById(R.id.btn_commit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (buyNumber.getText().toString().isEmpty()){
                        To.show("请填写购买数量");
                    }else if (buyPrice.getText().toString().isEmpty()){
                        To.show("请填写购买单价");
                    }else if (buyPassword.getText().toString().isEmpty()){
                        To.show("请填输入交易密码");
                    }else {
                        // Sends the three fields as the raw text typed. This `tag(this)` is the
                        // click listener, not the fragment, so the fragment's `cancelTag` does not
                        // match this request.
                        OkHelper.toObj(String.class)
                                .post("http://api.example:81/api/version/market/mybuy")
                                .tag(this)
                                .params("token",Dapp.getToken())
                                .params("number",buyNumber.getText().toString())
                                .params("price",buyPrice.getText().toString())
                                .params("password",buyPassword.getText().toString())
                                .execute(new BaseCallback<NetBean<String>>() {
                                    @Override
                                    public void onSuccess(NetBean<String> stringNetBean) {
                                        // The server message is shown whatever the response code
                                        // is.
                                        To.show(stringNetBean.getMessage());
                                    }
                                    @Override
                                    public void onError(String msg) {
                                        To.show(msg+"90000:");
                                    }
                                });
                    }

                }
            });
            // Closing only dismisses the popup; nothing is sent.
            findViewById(R.id.tv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * These overrides return the `CenterPopupView` defaults unchanged.
         */
        @Override
        protected int getMaxWidth() {
            return super.getMaxWidth();

        }

        @Override
        protected int getMaxHeight() {
            return super.getMaxHeight();

        }
        @Override
        protected PopupAnimator getPopupAnimator() {
            return super.getPopupAnimator();
        }
    }
    /**
     * Does nothing while trading is open. When it is closed, it shows a confirm dialog whose
     * confirm action posts `TurnToEvent(0)` for another subscriber to handle.
     */
    private void warnIfClosed() {
        if (!tradeconfig.getStatus()){
            new XPopup.Builder(getContext()).asConfirm("温馨提示", "交易中心已关闭不能进行交易", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    EventBus.getDefault().post(new TurnToEvent(0));
                }
            }).show();
        }

    }
    /**
     * Asks the user to complete their receivables details. Confirming opens `ReceivablesActivity`;
     * cancelling does nothing.
     */
    private void toReceivablesActivity() {
        new XPopup.Builder(getContext()).asConfirm("温馨提示", "您尚未完善收款资料!立即去完善?", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Action.with(getContext()).start(ReceivablesActivity.class);
            }
        }).show();
    }
    /**
     * Asks the user to pass identity verification. Confirming opens `InfoActivity`.
     */
    private void toIdentityActivity() {
        new XPopup.Builder(getContext()).asConfirm("温馨提示", "您尚未设置通过实名认证!立即去实名?", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Action.with(getContext()).start(InfoActivity.class);
            }
        }).show();
    }
}
