/*
 * An adapter for mixed rows: each MultiItem reports its view type, and addItemType maps that type
 * to a layout that onCreateViewHolder inflates in place of the base class's single layout.
 */
package com.melvolor.dapp.adapter.base;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMultiAdapter extends BaseAdapter<MultiItem> {

    private SparseIntArray layoutArray;

    public BaseMultiAdapter() {
        super(0);
        this.layoutArray = new SparseIntArray();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // SparseIntArray.get returns 0 for an unregistered type, so every view type needs
        // addItemType before its rows are created.
        @LayoutRes int layout = layoutArray.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    public void addItemType(int type, @LayoutRes int layout) {
        layoutArray.append(type, layout);
    }

}
