/*
 * Builds a paged list screen from setters rather than subclassing: a caller sets the adapter,
 * decoration and paging options, and a callback receives page requests. onViewCreated adds the
 * recycler into the refresh layout and attaches the adapter and decoration. Then init sets up the
 * refresh listener, which sends pull-to-refresh and load-more to the callback with a page number.
 * The caller answers through refreshSucceed or refreshFailed, which apply the same first-page,
 * short-page and page-advance rules as the abstract base screens.
 */
package com.melvolor.dapp.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;

import java.util.List;

public class RecyclerFragment<T> extends BaseFragment{
    private BaseAdapter<T> adapter;
    /**
     * Remembered so init can start a refresh once the layout exists.
     */
    private boolean autoRefresh;
    private RecyclerView.ItemDecoration decoration;
    /**
     * Page size for spotting the last page; Integer.MAX_VALUE skips that check.
     */
    private int defaultRows = 10;
    private int defaultPage = 1;
    /**
     * Taken from defaultPage at construction, so a later setDefaultPage changes page only at the
     * next pull-to-refresh.
     */
    private int page = defaultPage;
    private boolean pageEnable = true;
    private OnRefreshDataCallback callback;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The refresh layout is wired up before super.onViewCreated, which calls init,
        // so the helper is usable there.
        if (view != null) {
            // The refresh layout comes from the android_base_refresh layout this class fixes
            // below.
            SmartRefreshLayout refreshLayout = view.findViewById(R.id.android_refresh);
            View androidView = LayoutInflater.from(getContext())
                    .inflate(R.layout.android_base_recycler, refreshLayout, true);
            RecyclerView recyclerView = androidView.findViewById(R.id.android_recycler);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            refreshHelper().setRefreshLayout(refreshLayout).setEmptyLayout((FrameLayout) view
                    .findViewById(R.id.android_empty));
            // The adapter is attached only here, so setAdapter must be called before the view is
            // created.
            if(adapter != null){
                recyclerView.setAdapter(adapter);
            }

            // Same for the decoration: a later setItemDecoration only stores the value.
            if(decoration != null){
                recyclerView.addItemDecoration(decoration);
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final int onCreateLayoutRes() {
        return R.layout.android_base_refresh;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Load-more starts off and is enabled by the first non-empty first page in refreshSucceed.
        refreshHelper().setPureScrollMode(false).setEnableLoadMore(false).setDragRate(0.5f).getRefreshLayout()
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        if (pageEnable) {
                            // Without a callback, a load-more request reaches nothing.
                            if(callback != null){
                                callback.onRefreshData(page);
                            }
                        } else {
                            refreshHelper().finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Reset first so the reply is handled as a first page and replaces the
                        // list.
                        page = defaultPage;
                        if(callback != null){
                            callback.onRefreshData(page);
                        }

                    }
                });
        if(autoRefresh){
            // Runs each time init runs while the flag is set, so a rebuilt view refreshes again.
            refreshHelper().autoRefresh();
        }
    }

    public RecyclerFragment<T> setAdapter(BaseAdapter<T> adapter){
        this.adapter = adapter;
        return this;
    }

    public RecyclerFragment<T> setDefaultPage(int defaultPage) {
        this.defaultPage = defaultPage;
        return this;
    }

    /**
     * Only stores the flag; unlike the base screens it does not switch load-more on the layout.
     */
    public RecyclerFragment<T> setPageEnable(boolean pageEnable) {
        this.pageEnable = pageEnable;
        return this;
    }

    public RecyclerFragment<T> setDefaultRows(int defaultRows) {
        this.defaultRows = defaultRows;
        return this;
    }

    /**
     * Refreshes at once if the layout already exists and sets the flag, so a later init also
     * refreshes.
     */
    public RecyclerFragment<T> autoRefresh(){
        if(refreshHelper() != null && refreshHelper().getRefreshLayout() != null){
            refreshHelper().autoRefresh();
        }
        autoRefresh = true;
        return this;
    }

    public RecyclerFragment<T> setItemDecoration(RecyclerView.ItemDecoration value) {
        this.decoration = value;
        return this;
    }

    public void setOnRefreshDataCallback(OnRefreshDataCallback callback){
        this.callback = callback;
    }

    /**
     * With isAdd false, paging state and page still advance, and a first page still clears the
     * adapter, but the caller must add the rows itself.
     */
    public void refreshSucceed(List<T> data,boolean isAdd) {
        if (refreshHelper().getRefreshLayout() == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            if (page == defaultPage) {
                adapter.setItems(null);
                refreshHelper().setNoMoreData(true).showEmpty(true).finishRefresh();
            } else {
                if (pageEnable) {
                    refreshHelper().finishLoadMoreWithNoMoreData();
                }
            }
        } else {
            refreshHelper().showEmpty(false);
            if (page == defaultPage) {
                refreshHelper().setEnableLoadMore(true).finishRefresh();
                // Clears old rows before the optional addItems below.
                adapter.setItems(null);
            } else {
                refreshHelper().finishLoadMore();
            }
            if (defaultRows == Integer.MAX_VALUE) {
                refreshHelper().setNoMoreData(!pageEnable);
            } else {
                // For example, with rows 10, a reply of 3 items sets no more data, and page still
                // advances.
                if (data.size() < defaultRows) {
                    refreshHelper().setNoMoreData(true);
                } else {
                    refreshHelper().setNoMoreData(!pageEnable);
                }
            }
            if(isAdd){
                this.adapter.addItems(data);
            }
            // page moves forward only after a non-empty reply, whether or not the rows were added.
            page++;
        }
    }

    /**
     * Default form: rows are appended to the adapter.
     */
    public void refreshSucceed(List<T> data) {
        refreshSucceed(data, true);
    }


    /**
     * Ends only the refresh animation, leaving the adapter and page alone.
     */
    public void refreshSucceed() {
        if (refreshHelper().getRefreshLayout() == null) {
            return;
        }
        refreshHelper().finishRefresh();
    }

    public void refreshFailed() {
        if (refreshHelper().getRefreshLayout() == null) {
            return;
        }
        // page still equals defaultPage after a failed first page or pull-to-refresh, so the
        // refresh animation is ended as failed.
        if (page == defaultPage) {
            refreshHelper().finishRefresh(false);
        } else {
            refreshHelper().finishLoadMore(false);
        }
    }

    public SmartRefreshLayout getRefreshLayout(){
        return refreshHelper().getRefreshLayout();
    }

    /**
     * Shows or hides the empty view directly, outside the refreshSucceed rules.
     */
    public void setEmpty(boolean isEmpty){
        refreshHelper().showEmpty(isEmpty);
    }

    /**
     * Receives the page to fetch; the caller answers with refreshSucceed or refreshFailed.
     */
    public interface OnRefreshDataCallback{
        void onRefreshData(int page);
    }

}
