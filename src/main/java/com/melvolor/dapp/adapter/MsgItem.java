package com.melvolor.dapp.adapter;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.News;

import java.util.List;

/**
 * Rolling news row, view type 106, holding the news it cycles through.
 */
public class MsgItem implements MultiItem {

    public static final int TYPE = 106;

    private List<News> newsList;

    public MsgItem(List<News> newsList) {
        this.newsList = newsList;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public List<News> getNewsList() {
        return newsList;
    }
}
