package com.melvolor.dapp.adapter;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Apps;

import java.util.List;

/**
 * Titled horizontal list of apps, view type 102. first is stored as given and only reported back.
 */
public class ClassicsItem implements MultiItem {

    public static final int TYPE = 102;

    private String name;
    private List<Apps> appsList;
    private boolean first;

    /**
     * The list is kept by reference. first only comes back through isFirst, and nothing else here
     * reads it.
     */
    public ClassicsItem(String name, List<Apps> appsList, boolean first) {
        this.name = name;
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

    public String getName() {
        return name;
    }

    public List<Apps> getAppsList() {
        return appsList;
    }
}
