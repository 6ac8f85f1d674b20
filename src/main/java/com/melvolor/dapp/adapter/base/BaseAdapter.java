/*
 * A generic RecyclerView adapter that holds an in-memory list of items, inflates one layout for
 * every row and leaves filling each row to the subclass's convert. Each change to the list sends
 * its own RecyclerView notification, so rows animate one at a time. deleteItem and updateItem find
 * their entry with equals through indexOf. An optional click listener is attached to each row's
 * view every time the row is bound.
 */
package com.melvolor.dapp.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    /**
     * The layout inflated for every row; BaseMultiAdapter passes 0 here and inflates per view type
     * instead.
     */
    private @LayoutRes int layoutId;
    private List<T> items = new ArrayList<>();
    private OnItemClickListener listener;

    public BaseAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {

        if (null != listener) holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the position the row had when it was bound.
                listener.onItemClick(holder, position);
            }
        });

        convert(holder, getItem(position));
    }

    /**
     * Subclasses fill the row's views from the item; this runs after the click listener is set.
     */
    protected abstract void convert(ViewHolder holder, T item);

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int indexOf(T item) {
        return items.indexOf(item);
    }

    public T getItem(int position) {
        // ArrayList.get throws IndexOutOfBoundsException for a position outside 0..size-1.
        return items.get(position);
    }

    /**
     * Clears first, with a removal notification for the old rows, so a null list empties the
     * adapter; otherwise each item is added one by one with its own insert notification.
     */
    public void setItems(List<? extends T> items) {
        // The old size is taken before clearing because the removal notification needs it.
        int count = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, count);

        if (null == items) {
            notifyDataSetChanged();
            return;
        }

        for (T item : items) addItem(item);
    }

    public void addItems(List<? extends T> items) {
        // Unlike setItems, a null list leaves the current items untouched.
        if (null == items) return;

        for (T item : items) addItem(item);
    }

    public void addItem(@NonNull T item) {
        items.add(item);
        // After add the new item sits at size-1; e.g. the third item added is at index 2.
        notifyItemInserted(items.size() - 1);
    }

    public void deleteItem(@NonNull T item) {
        // indexOf matches by equals, so only the first equal entry is removed.
        int index = items.indexOf(item);

        if (-1 == index) return;

        items.remove(index);
        notifyItemRemoved(index);

        // The rows after the removed one move up by one and are rebound so their click positions
        // refresh; e.g. deleting index 1 of 5 rebinds indices 1..3, while deleting the last row
        // rebinds nothing.
        if (index != items.size())
            notifyItemRangeChanged(index, items.size() - index);
    }

    public void updateItem(@NonNull T item) {
        int index = items.indexOf(item);

        if (-1 == index) return;

        // The stored object is not replaced; only the row of the first equal entry is rebound, so
        // changes must already be in that stored object.
        notifyItemChanged(index);
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
