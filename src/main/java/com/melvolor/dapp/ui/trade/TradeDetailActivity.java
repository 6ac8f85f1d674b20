/*
 * Shows one order's detail in a refreshable list. init reads the Market passed as "marketItem",
 * sets up the toolbar, turns paging off and starts a refresh. refreshData then fetches the
 * TradeDetail for that market's id together with the session token, and on a good reply fills the
 * list with four cards in a fixed order. Requests are tagged with the activity so onDestroy can
 * cancel any that are still running.
 */
package com.melvolor.dapp.ui.trade;

import android.os.Bundle;

import com.lzy.okgo.OkGo;
import com.melvolor.dapp.Dapp;
import com.melvolor.dapp.adapter.MultiAdapter;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.adapter.trade.DatailAlipayItem;
import com.melvolor.dapp.adapter.trade.DatailBankItem;
import com.melvolor.dapp.adapter.trade.DatailInfoItem;
import com.melvolor.dapp.adapter.trade.DatailWecatItem;
import com.melvolor.dapp.bean.Market;
import com.melvolor.dapp.http.BaseCallback;
import com.melvolor.dapp.http.NetBean;
import com.melvolor.dapp.http.OkHelper;
import com.melvolor.dapp.model.TradeDetail;
import com.melvolor.dapp.ui.base.BaseRefreshActivity;
import com.melvolor.dapp.util.To;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情: loads the order's TradeDetail and shows the order card followed by the bank, Alipay and
 * WeChat payment cards. MultiAdapter shows the other party's details once the order is matched.
 */
public class TradeDetailActivity extends BaseRefreshActivity<MultiItem> {
    /**
     * Set once in init from the intent; refreshData needs it to be non-null and to carry a
     * non-null id.
     */
    private Market market;

    @Override
    public void init(Bundle savedInstanceState) {
        market = (Market) getIntent().getSerializableExtra("marketItem");
        toolbarHelper().setTitle("订单详情").setBackIconLight().setBackIconVisible(true);
        // With paging off, only the refresh path loads data.
        setPageEnable(false);
        refreshHelper().autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag that refreshData sets, so a reply arriving late does not update
        // a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public BaseAdapter<MultiItem> bindAdapter() {
        return new MultiAdapter();
    }

    @Override
    public void refreshData(int page) {
        // The page argument is not used; every call reloads the whole detail.
        OkHelper.toObj(TradeDetail.class)
                .get("http://backend.example:81/api/version/market/tradedetail")
                .tag(this)
                .params("token", Dapp.getToken())
                .params("orderId", market.getId().intValue())
                .execute(new BaseCallback<NetBean<TradeDetail>>() {
                    @Override
                    public void onSuccess(NetBean<TradeDetail> detailNetBean) {
                        // A reply counts as good only when the code is 200 and a result is
                        // present; any other reply ends the refresh as failed and shows the
                        // server's message.
                        if (detailNetBean.getCode() != 200 || detailNetBean.getResult() == null) {
                            refreshFailed();
                            To.show(detailNetBean.getMessage());
                            return;
                        }
                        TradeDetail detail = detailNetBean.getResult();
                        List<MultiItem> items = new ArrayList<>();
                        // A detail missing either party's data shows nothing; the check says what is missing.
                        if (!com.melvolor.dapp.util.Market.isTradeDetailNull(detail)) {
                            // Items are added in display order: order info first, then the bank,
                            // Alipay and WeChat cards.
                            items.add(new DatailInfoItem(detail, true));
                            items.add(new DatailBankItem(detail, false));
                            items.add(new DatailAlipayItem(detail, false));
                            items.add(new DatailWecatItem(detail, false));
                        }
                        // When the check fails, the refresh still succeeds, but with an empty item
                        // list.
                        refreshSucceed(items);
                    }

                    @Override
                    public void onError(String msg) {
                        // Network or parse errors also end the refresh as failed and show the
                        // error text.
                        refreshFailed();
                        To.show(msg);
                    }
                });
    }
}
