package com.melvolor.dapp.adapter.detail;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Apps;
import com.melvolor.dapp.bean.Evaluate;

import java.util.List;

/**
 * The latest evaluations of an app and its input box, view type 203; open tells whether the row
 * is shown.
 */
public class EvaluateItem implements MultiItem {

    public static final int TYPE = 203;

    private Apps app;
    private List<Evaluate> evaluates;
    private boolean open;

    /**
     * open is fixed when the item is built. There is no setter, so changing it needs a new item.
     */
    public EvaluateItem(Apps app, List<Evaluate> evaluates, boolean open) {
        this.app = app;
        this.evaluates = evaluates;
        this.open = open;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public Apps getApp() {
        return app;
    }

    /**
     * Returned by reference, not copied.
     */
    public List<Evaluate> getEvaluates() {
        return evaluates;
    }

    public boolean isOpen() {
        return open;
    }
}
