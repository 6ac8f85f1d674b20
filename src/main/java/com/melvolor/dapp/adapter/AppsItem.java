package com.melvolor.dapp.adapter;

import android.support.annotation.DrawableRes;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Apps;

import java.util.List;

/**
 * Titled horizontal list of apps with download buttons, view type 107. The background is stored as
 * given and not read back.
 */
public class AppsItem implements MultiItem {

    public static final int TYPE = 107;

    private String name;
    private List<Apps> appsList;
    /**
     * Only setBackground writes this field. Nothing in this class reads it.
     */
    private @DrawableRes int background;

    /**
     * The list is kept by reference, so changing it later changes this row's data.
     */
    public AppsItem(String name, List<Apps> appsList) {
        this.name = name;
        this.appsList = appsList;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public String getName() {
        return name;
    }

    public List<Apps> getAppsList() {
        return appsList;
    }

    public void setBackground(@DrawableRes int background) {
        this.background = background;
    }
}
