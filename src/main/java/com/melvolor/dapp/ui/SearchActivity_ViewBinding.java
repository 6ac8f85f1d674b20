/*
 * Wires the search screen's views into SearchActivity. Two required ids become click sources that
 * forward to target.onClick, and three more are only looked up and cast. The constructor must run
 * after the content view exists, because every lookup is required. A binding instance serves
 * exactly one bind and unbind cycle.
 */
package com.melvolor.dapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Binds the SearchActivity fields and onClick by id; unbind() clears them again.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Nulled as the first step of unbind(), which is what makes a second unbind() throw.
   */
  private SearchActivity target;

  /**
   * Each clickable view is kept here so unbind() can detach its listener, whose closure holds the
   * activity.
   */
  private View searchActionView;
  private View searchDeleteView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so every id must be inside the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws if search_delete is absent; the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.search_delete, "field 'searchDelete' and method 'onClick'");
    target.searchDelete = Utils.castView(view, R.id.search_delete, "field 'searchDelete'", ImageView.class);
    searchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", FlowLayout.class);
    target.searchHot = Utils.findRequiredViewAsType(source, R.id.search_hot, "field 'searchHot'", FlowLayout.class);
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'searchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_action, "field 'searchAction' and method 'onClick'");
    target.searchAction = Utils.castView(view, R.id.search_action, "field 'searchAction'", TextView.class);
    searchActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchDelete = null;
    target.searchHistory = null;
    target.searchHot = null;
    target.searchInput = null;
    target.searchAction = null;

    searchActionView.setOnClickListener(null);
    searchActionView = null;
    searchDeleteView.setOnClickListener(null);
    searchDeleteView = null;
  }
}
