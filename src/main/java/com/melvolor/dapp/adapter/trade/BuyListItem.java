/*
 * Wraps one TradeBuyList record and a caller-supplied flag, read by isFirst, as a list item of
 * view type 112. Both values are set once in the constructor.
 */
package com.melvolor.dapp.adapter.trade;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.TradeBuyList;

public class BuyListItem implements MultiItem {

    public static final int TYPE = 112;

    private TradeBuyList tradeBuyList;
    private boolean first;

    public BuyListItem(TradeBuyList tradeBuyList, boolean first) {
        this.tradeBuyList = tradeBuyList;
        this.first = first;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public boolean isFirst() {
        return first;
    }

    public TradeBuyList getTradeBuyList() {
        return tradeBuyList;
    }
}
