package com.melvolor.dapp.adapter;

import com.melvolor.dapp.adapter.base.MultiItem;

/**
 * Section title with a "more" link, view type 103; id and api pick the list the link opens.
 */
public class MoreItem implements MultiItem {

    public static final int TYPE = 103;

    private String name;
    private int id;
    private String api;

    public MoreItem(String name, int id, String api) {
        this.name = name;
        this.id = id;
        this.api = api;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getApi() {
        return api;
    }
}
