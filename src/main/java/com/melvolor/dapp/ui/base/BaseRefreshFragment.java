/*
 * Fragment version of the paged list screen: it adds a RecyclerView inside the helper's refresh
 * layout and routes pull-to-refresh and load-more to the abstract refreshData with a page number.
 * The subclass answers each request with refreshSucceed or refreshFailed. That call ends the
 * animation, updates the adapter, toggles the empty view and advances page. Setup happens in
 * onCreateView, so each time the view is rebuilt the page state is reset and bindAdapter supplies
 * a new adapter.
 */
package com.melvolor.dapp.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ItemDecoration;

import java.util.List;

public abstract class BaseRefreshFragment<T> extends BaseFragment {

    private RecyclerView androidRecycler;
    private ItemDecoration decoration;


    /**
     * Replaced by bindAdapter on every onCreateView.
     */
    private BaseAdapter<T> adapter;
    private boolean pageEnable = true;
    /**
     * Page size used to detect the last page; Integer.MAX_VALUE disables the short-page check.
     */
    private int defaultRows;

    private int defaultPage;
    /**
     * Next page to request; only a non-empty reply moves it forward.
     */
    private int page;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class gives no view, the recycler, adapter and listener are not set up,
        // and the refresh methods below stay unusable.
        if (view == null) {
            return null;
        }
        // Assigned on every onCreateView, so setDefaultRows and setDefaultPage must be called
        // after super.onCreateView or they are lost.
        defaultRows = 10;
        defaultPage = 1;
        this.page = this.defaultPage;
        this.adapter = bindAdapter();
        // attachToRoot true places the recycler layout inside the refresh layout; the returned
        // view is that refresh layout.
        View androidView = LayoutInflater.from(getContext())
                .inflate(R.layout.android_base_recycler, refreshHelper().getRefreshLayout(), true);
        this.androidRecycler = androidView.findViewById(R.id.android_recycler);

        androidRecycler.setAdapter(adapter);
        androidRecycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));

        // The empty view is found inside the inflated recycler layout, and load-more begins
        // disabled until a non-empty first page enables it.
        refreshHelper().setEmptyLayout((FrameLayout) androidView.findViewById(R.id.android_empty))
                .setPureScrollMode(false)
                .setEnableLoadMore(false)
                .setDragRate(0.5f)
                .getRefreshLayout()
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        // With paging off, load-more ends straight away as having no more data and
                        // nothing is requested.
                        if (pageEnable) {
                            refreshData(page);
                        } else {
                            refreshHelper().finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Reset first so the reply counts as a first page and replaces the list.
                        page = defaultPage;
                        refreshData(page);
                    }
                });
        return view;
    }

    @Override
    public final int onCreateLayoutRes() {
        // Final, so subclasses keep the base layout that holds the refresh layout.
        return super.onCreateLayoutRes();
    }

    @Override
    public final void setContentView(View view, boolean scrollable) {
        throw new UnsupportedOperationException(getClass().getName()+" unsupported setContentView()");
    }

    /**
     * Called with the page to load; answer with refreshSucceed or refreshFailed.
     */
    public abstract void refreshData(int page);

    /**
     * Same paging rules as the activity version. An empty first page clears the items and shows
     * the empty view, a non-empty first page replaces the items, a short page ends paging, and the
     * page number advances only on success.
     */
    public void refreshSucceed(List<T> data) {
        if (refreshHelper().getRefreshLayout() == null) {
            return;
        }
        if (data == null || data.size() == 0) {
            if (page == defaultPage) {
                adapter.setItems(null);
                // No more data is set as well, so an empty first page cannot be followed by
                // load-more until a later success clears it.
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
                // Clears the old rows before addItems below; a later page keeps them and appends.
                adapter.setItems(null);
            } else {
                refreshHelper().finishLoadMore();
            }
            if (defaultRows == Integer.MAX_VALUE) {
                refreshHelper().setNoMoreData(!pageEnable);
            } else {
                // For example, rows 10 and 4 items returned means this was the last page, so no
                // more data is set.
                if (data.size() < defaultRows) {
                    refreshHelper().setNoMoreData(true);
                } else {
                    refreshHelper().setNoMoreData(!pageEnable);
                }
            }
            this.adapter.addItems(data);
            page++;
        }
    }

    /**
     * Ends only the refresh animation, for replies that carry no list.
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
        // After a pull-to-refresh, page equals defaultPage again, so the refresh animation is the
        // one ended as failed.
        if (page == defaultPage) {
            refreshHelper().finishRefresh(false);
        } else {
            refreshHelper().finishLoadMore(false);
        }
    }

    public void setDefaultPage(int defaultPage) {
        this.defaultPage = defaultPage;
    }

    public void setPageEnable(boolean pageEnable) {
        this.pageEnable = pageEnable;
        // Also enables or disables load-more on the layout right away.
        refreshHelper().setEnableLoadMore(pageEnable);
    }

    public void setDefaultRows(int defaultRows) {
        this.defaultRows = defaultRows;
    }

    public abstract BaseAdapter<T> bindAdapter();

    /**
     * Removes any earlier decoration set here before adding, so only the newest one is attached.
     */
    public void setItemDecoration(ItemDecoration value) {
        if (this.decoration == null) {
            this.decoration = value;
        } else {
            androidRecycler.removeItemDecoration(this.decoration);
            this.decoration = value;
        }
        androidRecycler.addItemDecoration(value);
    }

}
