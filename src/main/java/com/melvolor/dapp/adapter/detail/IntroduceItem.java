/*
 * Wraps one Apps record as a list item of view type 202; it has the same shape as AppDetailItem
 * but reports its own type.
 */
package com.melvolor.dapp.adapter.detail;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Apps;

public class IntroduceItem implements MultiItem {

    public static final int TYPE = 202;

    private Apps app;

    public IntroduceItem(Apps app) {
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
