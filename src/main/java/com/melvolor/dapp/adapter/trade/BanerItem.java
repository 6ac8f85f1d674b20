/*
 * Holds one String and a caller-supplied flag as a list item of view type 118. Neither can change
 * after construction, since no setters exist.
 */
package com.melvolor.dapp.adapter.trade;

import com.melvolor.dapp.adapter.base.MultiItem;

public class BanerItem implements MultiItem {

    public static final int TYPE = 118;

    private String data;
    private boolean first;

    public BanerItem(String data, boolean first) {
        this.data = data;
        this.first = first;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public boolean isFirst() {
        return first;
    }

    public String getData() {
        return data;
    }
}
