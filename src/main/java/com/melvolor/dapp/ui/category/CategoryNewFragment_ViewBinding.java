/*
 * Looks up the fragment's refresh layout, recycler, search text and message icon by view id in a
 * given root view, and assigns them to its fields. unbind nulls them again. Only the two-argument
 * constructor exists, so the caller must pass the inflated fragment view as the source.
 */
package com.melvolor.dapp.ui.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvolor.dapp.R;

public class CategoryNewFragment_ViewBinding implements Unbinder {
  private CategoryNewFragment target;

  @UiThread
  public CategoryNewFragment_ViewBinding(CategoryNewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is absent from the
    // layout or the view has another type.
    target.categoryRefresh = Utils.findRequiredViewAsType(source, R.id.category_refresh, "field 'categoryRefresh'", SmartRefreshLayout.class);
    target.commonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'commonRecycler'", RecyclerView.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", TextView.class);
    target.homeMsg = Utils.findRequiredViewAsType(source, R.id.home_msg, "field 'homeMsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryNewFragment target = this.target;
    // A second unbind throws, which shows that the binder was cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the fragment holds no views after unbinding, so a later access
    // through them fails instead of touching a destroyed view.
    target.categoryRefresh = null;
    target.commonRecycler = null;
    target.homeSearch = null;
    target.homeMsg = null;
  }
}
