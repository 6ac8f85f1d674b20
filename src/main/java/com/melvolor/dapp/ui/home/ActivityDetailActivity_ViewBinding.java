/*
 * Fills an ActivityDetailActivity's back button, image, four text views and submit view from the
 * layout, and sends clicks on the back and submit views to the same onClick(View). Those two views
 * are also kept here. After unbind() nulls all seven activity fields, it can still reach them to
 * remove the listeners that capture the activity.
 */
package com.melvolor.dapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

/**
 * Binds the ActivityDetailActivity fields and onClick by id; unbind() clears them again.
 */
public class ActivityDetailActivity_ViewBinding implements Unbinder {
  private ActivityDetailActivity target;

  private View detailBackView;
  private View loginSubmitView;

  @UiThread
  public ActivityDetailActivity_ViewBinding(ActivityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDetailActivity_ViewBinding(final ActivityDetailActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once as a View and then cast to ImageView for the field. The cast step
    // throws if the layout declares a different widget type under this id.
    view = Utils.findRequiredView(source, R.id.detail_back, "field 'detailBack' and method 'onClick'");
    target.detailBack = Utils.castView(view, R.id.detail_back, "field 'detailBack'", ImageView.class);
    detailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.detailImg = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'detailImg'", ImageView.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'detailTitle'", TextView.class);
    target.detailGet = Utils.findRequiredViewAsType(source, R.id.detail_get, "field 'detailGet'", TextView.class);
    target.detailOther = Utils.findRequiredViewAsType(source, R.id.detail_other, "field 'detailOther'", TextView.class);
    target.detailMsg = Utils.findRequiredViewAsType(source, R.id.detail_msg, "field 'detailMsg'", TextView.class);
    // The back and submit views share onClick, which receives the clicked view so it can branch on
    // it.
    view = Utils.findRequiredView(source, R.id.login_submit, "field 'loginSubmit' and method 'onClick'");
    target.loginSubmit = Utils.castView(view, R.id.login_submit, "field 'loginSubmit'", TextView.class);
    loginSubmitView = view;
    // The debouncing listener ignores a click that arrives before the main thread reaches its next
    // posted task, so a quick double tap on submit reaches onClick once.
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
    ActivityDetailActivity target = this.target;
    // Only the first unbind() gets past this check; later calls throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailBack = null;
    target.detailImg = null;
    target.detailTitle = null;
    target.detailGet = null;
    target.detailOther = null;
    target.detailMsg = null;
    target.loginSubmit = null;

    detailBackView.setOnClickListener(null);
    detailBackView = null;
    loginSubmitView.setOnClickListener(null);
    loginSubmitView = null;
  }
}
