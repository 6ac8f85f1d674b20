/*
 * Builds each activity's screen from one shared frame layout, with toolbar and refresh helpers.
 * onCreate takes one of two paths. A subclass that returns a full layout from onCreateLayoutRes
 * gets it inflated into the content stub, with no toolbar. Otherwise the toolbar and content stubs
 * are filled, and the default content is a refresh layout. The final setContentView overloads then
 * put views inside that refresh layout, optionally wrapped in a scroll view, but only on the
 * default content path. Subclass init runs from onPostCreate, after every onCreate in the chain
 * has finished.
 */
package com.melvolor.dapp.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Binder;

public abstract class BaseActivity extends AppCompatActivity {
    private SmartRefreshLayout androidRefresh;
    private NestedScrollView androidScroll;
    private ToolbarHelper toolbarHelper;
    private RefreshHelper refreshHelper;
    /**
     * True only when the content stub holds the default refresh layout; it gates every
     * setContentView call.
     */
    private boolean primitive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        primitive = true;
        refreshHelper = new RefreshHelper();
        toolbarHelper = new ToolbarHelper();

        int layoutRes = onCreateLayoutRes();
        if (layoutRes > 0) {
            primitive = false;
            // super is called directly because this class's own setContentView overrides are final
            // and would try to put the frame inside the refresh layout.
            super.setContentView(R.layout.android_base_common);

            ViewStub stub = findViewById(R.id.android_content);
            stub.setLayoutResource(layoutRes);
            stub.inflate();

            // On this path only the loading layout is handed to the refresh helper; no refresh or
            // empty layout is attached.
            refreshHelper.setLoadingLayout((FrameLayout) findViewById(R.id.android_loading));
        } else {
            super.setContentView(R.layout.android_base_common);
            initToolbar();
            initContent();
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Running init here rather than in onCreate lets subclasses such as the line activity
        // finish building their views in onCreate first.
        init(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored while the refresh helper reports loading.
        if (refreshHelper().isLoading()) {
            return;
        }
        super.onBackPressed();
    }

    protected abstract void init(Bundle savedInstanceState);

    protected void initButterKnife() {
        Binder.bind(this);
    }

    private void initToolbar() {
        int toolbarRes = onCreateToolbarRes();
        ViewStub stub = findViewById(R.id.android_toolbar);
        stub.setLayoutResource(toolbarRes > 0 ? toolbarRes : R.layout.android_base_toolbar);
        View toolbar = stub.inflate();

        toolbarHelper().setView(toolbar);
        toolbarHelper().setBackIconVisible(false);
    }

    private void initContent() {
        int contentRes = onCreateContentRes();
        ViewStub stub = findViewById(R.id.android_content);
        stub.setLayoutResource(contentRes > 0 ? contentRes : R.layout.android_base_refresh);
        View contentView = stub.inflate();

        // A custom content resource makes setContentView a no-op, even when that layout is itself
        // a refresh layout.
        primitive = contentRes == 0;
        if (contentView instanceof SmartRefreshLayout) {
            androidRefresh = ((SmartRefreshLayout) contentView);
            refreshHelper.setRefreshLayout(androidRefresh)
                    .setPureScrollMode(true);
        }
        refreshHelper.setLoadingLayout((FrameLayout) findViewById(R.id.android_loading));
        refreshHelper.setEmptyLayout((FrameLayout) findViewById(R.id.android_empty));
    }

    @LayoutRes
    protected int onCreateLayoutRes() {
        return 0;
    }

    @LayoutRes
    protected int onCreateToolbarRes() {
        return 0;
    }

    @LayoutRes
    protected int onCreateContentRes() {
        return 0;
    }

    protected void setBackgroundColor(int color) {
        View root = findViewById(R.id.android_root);
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    private void setContentView(View view, boolean scroll) {
        // With a full custom layout or custom content there is no target, so the call returns
        // without adding anything.
        if (!primitive) {
            return;
        }

        if (scroll) {
            // The scroll wrapper is created and added to the refresh layout once; later scroll
            // calls only swap its single child.
            if (androidScroll == null) {
                androidScroll = new NestedScrollView(this);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                androidScroll.setLayoutParams(params);
                androidScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
                androidRefresh.addView(androidScroll);
            }
            androidScroll.removeAllViews();
            androidScroll.addView(view);
        } else {
            androidRefresh.removeAllViews();
            androidRefresh.addView(view);
            // Clearing the refresh layout's children also removes the wrapper, so it is dropped
            // here and rebuilt on the next scroll call.
            androidScroll = null;
        }
    }

    public final void setContentView(@LayoutRes int layoutResID, boolean scroll) {
        View view = getLayoutInflater().inflate(layoutResID, androidRefresh, false);
        setContentView(view, scroll);
    }

    public final void setContentView(View view, ViewGroup.LayoutParams params, boolean scroll) {
        view.setLayoutParams(params);
        setContentView(view, scroll);
    }

    @Override
    public final void setContentView(View view) {
        // Each plain setContentView form defaults to scroll mode, so the view is wrapped in the
        // NestedScrollView.
        setContentView(view, true);
    }

    @Override
    public final void setContentView(@LayoutRes int layoutResID) {
        setContentView(layoutResID, true);
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view, params, true);
    }

    public ToolbarHelper toolbarHelper() {
        return toolbarHelper;
    }

    public RefreshHelper refreshHelper() {
        return refreshHelper;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }
}
