/*
 * Looks up the ranking tab bar, the list and the pull-to-refresh layout under a fragment's root
 * view and stores them on the RankingFragment. unbind() nulls them again and throws if it is
 * called a second time.
 */
package com.melvolor.dapp.ui.ranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.melvolor.dapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the RankingFragment fields by id; unbind() clears them again.
 */
public class RankingFragment_ViewBinding implements Unbinder {
  private RankingFragment target;

  /**
   * Only the (target, source) form exists because a fragment has no window of its own; the caller
   * passes its inflated root, and each view must be under it or the lookup throws.
   */
  @UiThread
  public RankingFragment_ViewBinding(RankingFragment target, View source) {
    this.target = target;

    target.rankingTab = Utils.findRequiredViewAsType(source, R.id.ranking_tab, "field 'rankingTab'", CommonTabLayout.class);
    target.rankingRecycler = Utils.findRequiredViewAsType(source, R.id.ranking_recycler, "field 'rankingRecycler'", RecyclerView.class);
    target.rankingRefresh = Utils.findRequiredViewAsType(source, R.id.ranking_refresh, "field 'rankingRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks these bindings as cleared.
    this.target = null;

    // No listeners were set, so nulling the three fields is all the cleanup needed.
    target.rankingTab = null;
    target.rankingRecycler = null;
    target.rankingRefresh = null;
  }
}
