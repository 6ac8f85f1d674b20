/*
 * Wraps a TradeDetail record and a caller-supplied flag as a list item of view type 117. Its shape
 * matches the other Datail item classes, which differ only in the type they report.
 */
package com.melvolor.dapp.adapter.trade;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.model.TradeDetail;

public class DatailWecatItem implements MultiItem {

    public static final int TYPE = 117;

    private TradeDetail tradeDetail;
    private boolean first;

    public DatailWecatItem(TradeDetail tradeDetail, boolean first) {
        this.tradeDetail = tradeDetail;
        this.first = first;
    }


    @Override
    public int getViewType() {
        return TYPE;
    }

    public boolean isFirst() {
        return first;
    }

    public TradeDetail getTradeDetail() {
        return tradeDetail;
    }
}
