/*
 * Wraps one Apps record as a list item of view type 200, with a getter and a setter so the record
 * can be swapped in place.
 */
package com.melvolor.dapp.adapter.detail;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Apps;

public class AppDetailItem implements MultiItem {

    public static final int TYPE = 200;

    private Apps app;

    public AppDetailItem(Apps app) {
        this.app = app;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public Apps getApp() {
        return app;
    }

    public void setApp(Apps app) {
        this.app = app;
    }
}
