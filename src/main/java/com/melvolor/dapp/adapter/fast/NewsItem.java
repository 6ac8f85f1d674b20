/*
 * Same shape as News2Item but reports view type 110, so a News record wrapped here differs from
 * one in News2Item only by its type.
 */
package com.melvolor.dapp.adapter.fast;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.News;

public class NewsItem implements MultiItem {

    public static final int TYPE = 110;

    private News news;
    private boolean first;

    public NewsItem(News news, boolean first) {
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
