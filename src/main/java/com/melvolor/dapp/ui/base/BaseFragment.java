/*
 * Gives fragments the same frame as the base activity. onCreateView inflates the shared frame
 * layout and then either puts a full custom layout into it or fills the toolbar and content stubs,
 * with a refresh layout as the default content. onViewCreated stores the root view, which
 * findViewById, setBackgroundColor and view binding all search, and then calls init.
 * setContentView puts views inside the refresh layout, optionally in a scroll wrapper, and only on
 * the default content path. The helpers are built per view, so refreshHelper and toolbarHelper
 * return null before the first onCreateView.
 */
package com.melvolor.dapp.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Binder;

public abstract class BaseFragment extends Fragment {
    private SmartRefreshLayout androidRefresh;
    private NestedScrollView androidScroll;
    private ToolbarHelper toolbarHelper;
    private RefreshHelper refreshHelper;
    private View content;
    /**
     * Set from the context in onAttach. getContext and the scroll wrapper use it, so a context
     * that is not an Activity fails the cast there.
     */
    private Activity activity;
    /**
     * Handle returned by the binding in initButterKnife and released in onDestroyView.
     */
    private Object binder;
    private boolean primitive;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = ((Activity) context);
        primitive = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The helpers are made again and the scroll wrapper dropped for each view, so a view built
        // after onDestroyView does not reuse stale layouts.
        refreshHelper = new RefreshHelper();
        toolbarHelper = new ToolbarHelper();
        androidScroll = null;

        int layoutRes = onCreateLayoutRes();
        if (layoutRes > 0) {
            // A full custom layout gets only the loading layout. There is no toolbar, refresh
            // layout or empty layout, and setContentView does nothing.
            primitive = false;
            View view = inflater.inflate(R.layout.android_base_common, container, false);

            ViewStub stub = view.findViewById(R.id.android_content);
            stub.setLayoutResource(layoutRes);
            stub.inflate();

            refreshHelper.setLoadingLayout((FrameLayout) view.findViewById(R.id.android_loading));

            return view;
        } else {
            View view = inflater.inflate(R.layout.android_base_common, container, false);

            initToolbar(view);
            initContent(view);

            return view;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be stored before init, because findViewById searches only this view and returns
        // null until it is set.
        content = view;
        init(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding that initButterKnife made on this view's root.
        Binder.unbind(binder);
    }

    protected abstract void init(Bundle savedInstanceState);

    protected void initButterKnife() {
        // Binds against the stored root, so it works only from init onward.
        binder = Binder.bind(this, content);
    }

    private void initToolbar(View view) {
        int toolbarRes = onCreateToolbarRes();
        ViewStub stub = view.findViewById(R.id.android_toolbar);
        stub.setLayoutResource(toolbarRes > 0 ? toolbarRes : R.layout.android_base_toolbar);
        View toolbar = stub.inflate();

        toolbarHelper().setView(toolbar);
        toolbarHelper().setBackIconVisible(false);
    }

    private void initContent(View view) {
        int contentRes = onCreateContentRes();
        ViewStub stub = view.findViewById(R.id.android_content);
        stub.setLayoutResource(contentRes > 0 ? contentRes : R.layout.android_base_refresh);
        View contentView = stub.inflate();

        // Only the default refresh layout counts as primitive; any custom content resource turns
        // setContentView into a no-op.
        primitive = contentRes == 0;
        if (contentView instanceof SmartRefreshLayout) {
            androidRefresh = ((SmartRefreshLayout) contentView);
            refreshHelper.setRefreshLayout(androidRefresh)
                    .setPureScrollMode(true);
        }
        refreshHelper.setLoadingLayout((FrameLayout) view.findViewById(R.id.android_loading));
        refreshHelper.setEmptyLayout((FrameLayout) view.findViewById(R.id.android_empty));
    }

    @LayoutRes
    protected int onCreateLayoutRes() {
        return 0;
    }

    @LayoutRes
    protected int onCreateToolbarRes() {
        return 0;
    }

    protected void setBackgroundColor(int color) {
        // Searches the stored root view, so before onViewCreated nothing is found and the color is
        // left unchanged.
        View root = findViewById(R.id.android_root);
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    @LayoutRes
    protected int onCreateContentRes() {
        return 0;
    }

    public void setContentView(View view, boolean scroll) {
        if (!primitive) {
            return;
        }

        if (scroll) {
            if (androidScroll == null) {
                androidScroll = new NestedScrollView(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                androidScroll.setLayoutParams(params);
                androidScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // The scroll wrapper is added once per view; later calls only replace its child.
                androidRefresh.addView(androidScroll);
            }
            androidScroll.removeAllViews();
            androidScroll.addView(view);
        } else {
            // Non-scroll mode replaces all children of the refresh layout, the wrapper included,
            // so the next scroll call builds a new one.
            androidRefresh.removeAllViews();
            androidRefresh.addView(view);
            androidScroll = null;
        }
    }

    public final void setContentView(@LayoutRes int layoutResID, boolean scroll) {
        // Inflated against the refresh layout without attaching, so the root gets layout params
        // suited to that parent.
        View view = getLayoutInflater().inflate(layoutResID, androidRefresh, false);
        setContentView(view, scroll);
    }

    public final void setContentView(View view, ViewGroup.LayoutParams params, boolean scroll) {
        view.setLayoutParams(params);
        setContentView(view, scroll);
    }

    public final void setContentView(View view) {
        setContentView(view, true);
    }

    public final void setContentView(@LayoutRes int layoutResID) {
        setContentView(layoutResID, true);
    }

    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        setContentView(view, params, true);
    }

    protected ToolbarHelper toolbarHelper() {
        return toolbarHelper;
    }

    protected RefreshHelper refreshHelper() {
        return refreshHelper;
    }

    /**
     * Searches the fragment's stored root instead of the activity, and returns null before
     * onViewCreated.
     */
    public final <T extends View> T findViewById(@IdRes int id) {
        if (content != null) {
            return content.findViewById(id);
        }
        return null;
    }

    public Context getContext() {
        // Returns the activity saved in onAttach rather than the framework's host context.
        return activity;
    }

    public void firstRefresh() {
        // Does nothing when no refresh layout was attached, as with a full custom layout or custom
        // content that is not a refresh layout.
        if (refreshHelper() != null && refreshHelper().getRefreshLayout() != null) {
            refreshHelper().getRefreshLayout().autoRefresh(0, 250, 0);
        }
    }
}
