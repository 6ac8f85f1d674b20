/*
 * Connects FastShareActivity's annotated view fields to the views inside a root view. It routes
 * clicks on the four share views and the cancel view to the activity's onClick through debounced
 * listeners. Every lookup is required, so the constructor must run after the activity's content
 * view is set. unbind undoes the bindings and may run only once.
 */
package com.melvolor.dapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

public class FastShareActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already released.
   */
  private FastShareActivity target;

  /**
   * These five fields each keep one clickable view so unbind can detach its listener. The
   * constructor sets each one next to its matching target field.
   */
  private View view2131231332;

  private View view2131231330;

  private View view2131231331;

  private View view2131231333;

  private View view2131230947;

  @UiThread
  public FastShareActivity_ViewBinding(FastShareActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FastShareActivity_ViewBinding(final FastShareActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field, if the id is not under source or the view has
    // another type. A layout mismatch therefore fails at bind time instead of leaving a null
    // field.
    target.fastContainer = Utils.findRequiredViewAsType(source, R.id.fast_container, "field 'fastContainer'", LinearLayout.class);
    target.fastBg = Utils.findRequiredViewAsType(source, R.id.fast_bg, "field 'fastBg'", ImageView.class);
    target.fastDay = Utils.findRequiredViewAsType(source, R.id.fast_day, "field 'fastDay'", TextView.class);
    target.fastTitle = Utils.findRequiredViewAsType(source, R.id.fast_title, "field 'fastTitle'", TextView.class);
    target.fastTime = Utils.findRequiredViewAsType(source, R.id.fast_time, "field 'fastTime'", TextView.class);
    target.fastContent = Utils.findRequiredViewAsType(source, R.id.fast_content, "field 'fastContent'", TextView.class);
    // Each clickable view is fetched once, cast into its field, remembered, and given a
    // DebouncingOnClickListener. That listener drops clicks that come too close after a previous
    // one and forwards the rest to target.onClick.
    view = Utils.findRequiredView(source, R.id.share_we, "field 'shareWe' and method 'onClick'");
    target.shareWe = Utils.castView(view, R.id.share_we, "field 'shareWe'", TextView.class);
    view2131231332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", TextView.class);
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_zone, "field 'shareQqZone' and method 'onClick'");
    target.shareQqZone = Utils.castView(view, R.id.share_qq_zone, "field 'shareQqZone'", TextView.class);
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_we_zone, "field 'shareWeZone' and method 'onClick'");
    target.shareWeZone = Utils.castView(view, R.id.share_we_zone, "field 'shareWeZone'", TextView.class);
    view2131231333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast_cancel, "field 'fastCancel' and method 'onClick'");
    target.fastCancel = Utils.castView(view, R.id.fast_cancel, "field 'fastCancel'", TextView.class);
    view2131230947 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fastCode = Utils.findRequiredViewAsType(source, R.id.fast_code, "field 'fastCode'", ImageView.class);
    target.fastText = Utils.findRequiredViewAsType(source, R.id.fast_text, "field 'fastText'", TextView.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled before anything else, so a second call throws
    // IllegalStateException instead of repeating the work.
    FastShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after unbinding.
    target.fastContainer = null;
    target.fastBg = null;
    target.fastDay = null;
    target.fastTitle = null;
    target.fastTime = null;
    target.fastContent = null;
    target.shareWe = null;
    target.shareQq = null;
    target.shareQqZone = null;
    target.shareWeZone = null;
    target.fastCancel = null;
    target.fastCode = null;
    target.fastText = null;
    target.shareContainer = null;

    // Removing each listener breaks the link from that view back to the activity's onClick.
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
    view2131231333.setOnClickListener(null);
    view2131231333 = null;
    view2131230947.setOnClickListener(null);
    view2131230947 = null;
  }
}
