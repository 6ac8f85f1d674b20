package com.melvolor.dapp.adapter;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Category;

import java.util.List;

/**
 * Two or three shortcut cards, view type 101. The title is stored as given and never shown.
 */
public class CardItem implements MultiItem {

    public static final int TYPE = 101;

    private String title;
    private List<Category> tags;

    /**
     * tags stays null until setTags is called, so readers must allow for no tags.
     */
    public CardItem() {
    }

    /**
     * title is only stored here. No getter exposes it.
     */
    public CardItem(String title) {
        this.title = title;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public List<Category> getTags() {
        return tags;
    }

    public void setTags(List<Category> tags) {
        this.tags = tags;
    }
}
