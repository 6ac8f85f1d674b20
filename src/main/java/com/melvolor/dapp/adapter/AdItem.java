package com.melvolor.dapp.adapter;

import com.melvolor.dapp.adapter.base.MultiItem;

/**
 * The contact card row, view type 108; it carries no data.
 */
public class AdItem implements MultiItem {

    /**
     * View type numbers must stay distinct across the items of one list.
     */
    public static final int TYPE = 108;

    @Override
    public int getViewType() {
        return TYPE;
    }
}
