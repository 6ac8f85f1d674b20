/*
 * Row item carrying the category tags shown in one horizontal row; its fixed view type 105 lets
 * the multi-type adapter choose the matching row layout.
 */
package com.melvolor.dapp.adapter;

import com.melvolor.dapp.adapter.base.MultiItem;
import com.melvolor.dapp.bean.Category;

import java.util.List;

/**
 * Horizontal row of category tags, view type 105.
 */
public class CategoryItem implements MultiItem {

    public static final int TYPE = 105;

    private List<Category> items;

    public CategoryItem(List<Category> items) {
        this.items = items;
    }

    @Override
    public int getViewType() {
        return TYPE;
    }

    public List<Category> getItems() {
        return items;
    }
}
