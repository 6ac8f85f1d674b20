/*
 * Connects BhomeFragment to its layout: the constructor looks up each required view in source by
 * id, casts it to the field's type, assigns it to the fragment and wires the news_add click to the
 * fragment's onClick. unbind reverses these steps and may run only once.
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

public class BhomeFragment_ViewBinding implements Unbinder {
  private BhomeFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View newsAddView;

  @UiThread
  public BhomeFragment_ViewBinding(final BhomeFragment target, View source) {
    this.target = target;

    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", CommonTabLayout.class);
    target.homeRecycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'homeRecycler'", RecyclerView.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.news_add, "field 'newsAdd' and method 'onClick'");
    target.newsAdd = Utils.castView(view, R.id.news_add, "field 'newsAdd'", ImageView.class);
    newsAddView = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to onClick.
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
    BhomeFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTab = null;
    target.homeRecycler = null;
    target.homeRefresh = null;
    target.homeTitle = null;
    target.newsAdd = null;
    target.homeLoading = null;

    newsAddView.setOnClickListener(null);
    newsAddView = null;
  }
}
