/*
 * Binds CategoryFragment's recycler from a view the caller supplies. There is no single-argument
 * constructor, so the caller must pass the root to search, such as the fragment's inflated layout.
 */
package com.melvolor.dapp.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

/**
 * Binds the CategoryFragment fields by id; unbind() clears them again.
 */
public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  @UiThread
  public CategoryFragment_ViewBinding(CategoryFragment target, View source) {
    this.target = target;

    // Throws if common_recycler is missing from source, so a layout without it fails when binding
    // rather than at first use.
    target.commonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'commonRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonRecycler = null;
  }
}
