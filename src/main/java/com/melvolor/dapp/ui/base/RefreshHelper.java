/*
 * Wraps a SmartRefreshLayout together with optional empty and loading views, so screens can drive
 * them through one object. Most setters return this for chaining. Every call that touches the
 * refresh layout needs it set first, through the constructor or setRefreshLayout. showEmpty does
 * nothing when no empty view is set, while showLoading and hideLoading need the loading view set.
 */
package com.melvolor.dapp.ui.base;

import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefreshHelper {
    private SmartRefreshLayout refreshLayout;
    private FrameLayout emptyLayout, loadingLayout;
    /**
     * Tracks the loading view's state as set by showLoading and hideLoading.
     */
    private boolean loading;

    /**
     * Leaves the refresh layout unset; call setRefreshLayout before any layout method.
     */
    public RefreshHelper() { }

    public RefreshHelper(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public RefreshHelper setLoadingLayout(FrameLayout loadingLayout){
        this.loadingLayout = loadingLayout;
        return this;
    }

    public RefreshHelper setRefreshLayout(SmartRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        return this;
    }

    public RefreshHelper setEmptyLayout(FrameLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
        return this;
    }

    /**
     * Like the other layout setters below, this dereferences refreshLayout, so it fails if the
     * layout is not set.
     */
    public RefreshHelper setDragRate(float rate) {
        this.refreshLayout.setDragRate(rate);
        return this;
    }

    public RefreshHelper setPureScrollMode(boolean pureScroll) {
        this.refreshLayout.setEnablePureScrollMode(pureScroll);
        return this;
    }

    public RefreshHelper setEnableLoadMore(boolean loadMore) {
        this.refreshLayout.setEnableLoadMore(loadMore);
        return this;
    }

    public RefreshHelper setEnableRefresh(boolean refresh) {
        this.refreshLayout.setEnableRefresh(refresh);
        return this;
    }

    public RefreshHelper setNoMoreData(boolean noMoreData) {
        this.refreshLayout.setNoMoreData(noMoreData);
        return this;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    public void finishRefresh(boolean success) {
        refreshLayout.finishRefresh(success);
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishLoadMore(boolean success) {
        refreshLayout.finishLoadMore(success);
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }

    public void finishLoadMoreWithNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public void autoRefresh(){
        refreshLayout.autoRefresh();
    }

    /**
     * Needs setLoadingLayout first.
     */
    public RefreshHelper showLoading(){
        loading = true;
        loadingLayout.setVisibility(View.VISIBLE);
        return this;
    }

    public RefreshHelper hideLoading(){
        loading = false;
        // INVISIBLE keeps the loading view's space in the layout.
        loadingLayout.setVisibility(View.INVISIBLE);
        return this;
    }

    public boolean isLoading(){
        return loading;
    }

    /**
     * With no empty view set, nothing changes, but the helper is still returned so chains keep
     * working.
     */
    public RefreshHelper showEmpty(boolean visible){
        if(emptyLayout != null){
            emptyLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }
}
