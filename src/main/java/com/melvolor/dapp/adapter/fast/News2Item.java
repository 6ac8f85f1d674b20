/*
 * Pairs one News record with a caller-supplied flag, read through isFirst, as a list item of view
 * type 111. No setter exists, so both stay as constructed.
 */
package com.melvolor.dapp.adapter.fast;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.News;

public class News2Item implements MultiItem {

    public static final int TYPE = 111;

    private News news;
    private boolean first;

    public News2Item(News news, boolean first) {
        this.news = news;
        this.first = first;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public boolean isFirst() {
        return first;
    }

    public News getNews() {
        return news;
    }
}
