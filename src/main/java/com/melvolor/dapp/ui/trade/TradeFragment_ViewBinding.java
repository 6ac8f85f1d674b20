/*
 * Connects a TradeFragment's view fields to the views with matching ids inside a root view, and
 * later disconnects them. The constructor looks up each view, checks its type and stores it in the
 * fragment. It also attaches a debounced click listener to the my_buy button that forwards clicks
 * to the fragment's onClick. unbind is meant to be called once after construction: it nulls every
 * field and removes the listener, and a second call throws.
 */
package com.melvolor.dapp.ui.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvolor.dapp.R;

public class TradeFragment_ViewBinding implements Unbinder {
  private TradeFragment target;

  /**
   * Held separately so unbind can still detach the listener after target.mybuy has been set to
   * null.
   */
  private View myBuyView;

  @UiThread
  public TradeFragment_ViewBinding(TradeFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // so the layout must contain all these ids.
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", CommonTabLayout.class);
    target.homeRecycler = Utils.findRequiredViewAsType(source, R.id.home_recycler, "field 'homeRecycler'", RecyclerView.class);
    target.homeRefresh = Utils.findRequiredViewAsType(source, R.id.home_refresh, "field 'homeRefresh'", SmartRefreshLayout.class);
    target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
    target.baner = Utils.findRequiredViewAsType(source, R.id.baner, "field 'baner'", LinearLayout.class);
    // Looked up once and reused for both the field and the listener; the description names both,
    // so a missing view reports both uses.
    View view = Utils.findRequiredView(source, R.id.my_buy, "field 'mybuy' and method 'onClick'");
    target.mybuy = Utils.castView(view, R.id.my_buy, "field 'mybuy'", Button.class);
    myBuyView = view;
    // Clicks that arrive too soon after an accepted click are ignored, so onClick is not run
    // repeatedly by rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.ceilingPrice = Utils.findRequiredViewAsType(source, R.id.ceiling_price, "field 'ceilingPrice'", TextView.class);
    target.floorPrice = Utils.findRequiredViewAsType(source, R.id.floor_price, "field 'floorPrice'", TextView.class);
    target.priceChina = Utils.findRequiredViewAsType(source, R.id.price_china, "field 'priceChina'", TextView.class);
    target.tradingVolume = Utils.findRequiredViewAsType(source, R.id.trading_volume, "field 'tradingVolume'", TextView.class);
    target.turnover = Utils.findRequiredViewAsType(source, R.id.turnover, "field 'turnover'", TextView.class);
    target.homeLoading = Utils.findRequiredViewAsType(source, R.id.home_loading, "field 'homeLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeFragment target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTab = null;
    target.homeRecycler = null;
    target.homeRefresh = null;
    target.homeTitle = null;
    target.baner = null;
    target.mybuy = null;
    target.price = null;
    target.ceilingPrice = null;
    target.floorPrice = null;
    target.priceChina = null;
    target.tradingVolume = null;
    target.turnover = null;
    target.homeLoading = null;

    // Removing the listener stops the button from holding a reference back to the fragment.
    myBuyView.setOnClickListener(null);
    myBuyView = null;
  }
}
