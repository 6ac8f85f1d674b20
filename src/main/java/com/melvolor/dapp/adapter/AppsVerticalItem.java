package com.melvolor.dapp.adapter;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Apps;

import java.util.List;

/**
 * Apps in pages of three rows, view type 120. first is stored as given and only reported back.
 */
public class AppsVerticalItem implements MultiItem {

    /**
     * Must not clash with the other item view types in the same list.
     */
    public static final int TYPE = 120;

    private List<Apps> appsList;
    private boolean first;

    /**
     * The list is kept by reference. first only comes back through isFirst.
     */
    public AppsVerticalItem(List<Apps> appsList, boolean first) {
        this.appsList = appsList;
        this.first = first;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public boolean isFirst() {
        return first;
    }

    public List<Apps> getAppsList() {
        return appsList;
    }
}
