package com.melvolor.dapp.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above the rows of an inner adapter. Each header has a view type of its own;
 * the inner adapter binds its rows with its own positions (so its clicks report them), and its
 * changes reach the list shifted by the header count.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types are 100000 plus the header index, so inner adapter view types must stay
     * below 100000. Otherwise onCreateViewHolder treats them as headers.
     */
    private static final int TYPE_HEADER = 100000;

    private RecyclerView.Adapter inner;
    private List<View> headers = new ArrayList<>();

    private RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int start, int count) {
            // Inner positions are moved past the headers. For example, inner row 0 with 2 headers
            // is list position 2.
            notifyItemRangeChanged(start + headers.size(), count);
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            notifyItemRangeInserted(start + headers.size(), count);
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            notifyItemRangeRemoved(start + headers.size(), count);
        }
    };

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        // The new header is the last one in the header block, so it is inserted at index size - 1.
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER + position;
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header view itself is the holder's view. onBindViewHolder never binds header
        // positions.
        if (viewType >= TYPE_HEADER) return new ViewHolder(headers.get(viewType - TYPE_HEADER));
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The inner adapter gets its own position, without the header offset.
        if (position >= headers.size()) inner.onBindViewHolder(holder, position - headers.size());
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }

    /**
     * The inner adapter is watched only while this wrapper is on a list, so a replaced wrapper
     * stops forwarding.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.registerAdapterDataObserver(observer);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        inner.unregisterAdapterDataObserver(observer);
    }
}
