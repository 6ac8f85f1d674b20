/*
 * Wraps one Market record and a caller-supplied flag as a list item of view type 113. Both are set
 * in the constructor and only read afterwards.
 */
package com.melvolor.dapp.adapter.trade;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Market;

public class MarketItem implements MultiItem {

    public static final int TYPE = 113;

    private Market market;
    private boolean first;

    public MarketItem(Market market, boolean first) {
        this.market = market;
        this.first = first;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public boolean isFirst() {
        return first;
    }

    public Market getMarket() {
        return market;
    }
}
