/*
 * Hosts a RecyclerView inside the refresh layout that refreshHelper provides, and drives
 * page-numbered loading through the abstract refreshData. Pull-to-refresh resets page to
 * defaultPage and requests it, while load-more requests the current page. A subclass fetches that
 * page and must answer with refreshSucceed or refreshFailed. Those calls end the refresh or
 * load-more animation, fill the adapter and advance page. Load-more stays off until the first
 * non-empty first page arrives or setPageEnable turns it on.
 */
package com.melvolor.dapp.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.melvolor.dapp.R;
import com.melvolor.dapp.adapter.base.BaseAdapter;
import com.melvolor.dapp.adapter.base.ItemDecoration;

import java.util.List;

public abstract class BaseRefreshActivity<T> extends BaseActivity {

    private RecyclerView androidRecycler;
    private ItemDecoration decoration;


    BaseAdapter<T> adapter;
    /**
     * Expected page size: a page with fewer items marks the end of the data, and Integer.MAX_VALUE
     * turns that check off.
     */
    private int defaultRows;
    private int defaultPage;
    /**
     * When false, load-more ends with no more data instead of calling refreshData.
     */
    private boolean pageEnable = true;
    /**
     * Next page number to request; reset to defaultPage on refresh and incremented after each
     * non-empty page.
     */
    private int page;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults are assigned here, so a subclass must call setDefaultRows or setDefaultPage
        // after super.onCreate or they are overwritten.
        this.defaultRows = 10;
        this.defaultPage = 1;
        // page is seeded from defaultPage only here and in onRefresh, so a later setDefaultPage
        // reaches page only at the next pull-to-refresh.
        this.page = defaultPage;
        // bindAdapter runs inside super.onCreate, before the rest of a subclass's onCreate, so it
        // cannot rely on fields set there.
        this.adapter = bindAdapter();

        // With attachToRoot true, inflate returns the refresh layout itself, so the recycler is
        // found inside it.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.android_base_recycler, refreshHelper().getRefreshLayout(), true);
        this.androidRecycler = view.findViewById(R.id.android_recycler);

        androidRecycler.setAdapter(adapter);
        androidRecycler.setLayoutManager(new LinearLayoutManager(this));

        RefreshHelper refreshHelper = refreshHelper();
        // The empty view is looked up on the whole activity, not on the inflated recycler layout.
        refreshHelper.setEmptyLayout((FrameLayout) findViewById(R.id.android_empty))
                .setPureScrollMode(false)
                .setEnableLoadMore(false)
                .setDragRate(0.5f)
                .getRefreshLayout()
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        if (pageEnable) {
                            refreshData(page);
                        } else {
                            refreshHelper().finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Resetting page before the request makes refreshSucceed treat the reply
                        // as a first page and replace the list.
                        page = defaultPage;
                        refreshData(page);
                    }
                });

    }

    @Override
    public final int onCreateLayoutRes() {
        // Final, so subclasses keep the base layout.
        return super.onCreateLayoutRes();
    }

    /**
     * Receives the page to load; the implementation must report back through refreshSucceed or
     * refreshFailed.
     */
    public abstract void refreshData(int page);

    /**
     * An empty or null list on the first page clears the adapter, shows the empty view and stops
     * paging. On a later page it ends load more. A non-empty first page clears the adapter before
     * adding, and a short page, for example 7 items when rows is 10, marks no more data.
     */
    public void refreshSucceed(List<T> items) {
        if (refreshHelper().getRefreshLayout() == null) {
            return;
        }
        if (items == null || items.size() == 0) {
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
                // Clearing before addItems below makes a first page replace the old rows instead
                // of appending.
                adapter.setItems(null);
            } else {
                refreshHelper().finishLoadMore();
            }
            // For example, with rows 10 and 10 items returned and paging on, setNoMoreData(false)
            // leaves load-more open.
            if (defaultRows == Integer.MAX_VALUE) {
                refreshHelper().setNoMoreData(!pageEnable);
            } else {
                if (items.size() < defaultRows) {
                    refreshHelper().setNoMoreData(true);
                } else {
                    refreshHelper().setNoMoreData(!pageEnable);
                }
            }
            this.adapter.addItems(items);
            // With defaultPage 1, the first successful page leaves page at 2, so the next
            // load-more asks for page 2.
            page++;
        }
    }

    /**
     * Only stops the refresh animation; the adapter and page are unchanged.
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
        // page grows only on success, so it still equals defaultPage when a first page or a
        // pull-to-refresh fails.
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
        // Also switches load-more on the layout at once, so this needs the refresh layout to
        // exist.
        refreshHelper().setEnableLoadMore(pageEnable);
    }

    public void setDefaultRows(int defaultRows) {
        this.defaultRows = defaultRows;
    }

    public abstract BaseAdapter<T> bindAdapter();

    /**
     * Keeps at most one decoration from this method by removing the previous one first; it needs
     * androidRecycler, so call it after onCreate.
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

    public BaseAdapter<T> getAdapter() {
        return adapter;
    }
}
