/*
 * Binds the HomeFragment's view fields from the inflated source view and sends clicks on the
 * search text and the message icon to the fragment's onClick. The constructor looks up every view
 * by id and fails with the given description if one is missing. It keeps the two clickable views
 * in its own fields so that unbind can detach their listeners. unbind nulls the fragment's fields
 * and the listeners, and may be called only once per binding.
 */
package com.melvolor.dapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvolor.dapp.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can reach these views and remove their click listeners.
   */
  private View homeSearchView;
  private View homeMsgView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", CommonTabLayout.class);
    target.homeRecycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'homeRecycler'", RecyclerView.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
    // The description names both the field and the click method, because this one view serves
    // both. It is what the lookup reports if the id is absent.
    View view = Utils.findRequiredView(source, R.id.home_search, "field 'homeSearch' and method 'onClick'");
    target.homeSearch = Utils.castView(view, R.id.home_search, "field 'homeSearch'", TextView.class);
    homeSearchView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to doClick.
    // Both listeners call the same target.onClick, which tells the views apart by the View it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view is reused, so homeSearchView must be stored before this lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.home_msg, "field 'homeMsg' and method 'onClick'");
    target.homeMsg = Utils.castView(view, R.id.home_msg, "field 'homeMsg'", ImageView.class);
    homeMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.homeLoading = Utils.findRequiredViewAsType(source, R.id.home_loading, "field 'homeLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing this.target before anything else makes a second unbind throw instead of touching
    // views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTab = null;
    target.homeRecycler = null;
    target.homeRefresh = null;
    target.homeSearch = null;
    target.homeMsg = null;
    target.homeLoading = null;

    // The anonymous listeners capture the fragment, so removing them drops the views' references
    // to it.
    homeSearchView.setOnClickListener(null);
    homeSearchView = null;
    homeMsgView.setOnClickListener(null);
    homeMsgView = null;
  }
}
