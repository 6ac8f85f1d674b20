/*
 * View binding for the about screen. The constructor looks up eight views by id, assigns them to
 * the activity's fields, and gives each of the three copy views a debounced click listener that
 * forwards to the activity's onClick. Those three views are also kept here so unbind can detach
 * their listeners. unbind nulls the activity fields, removes the listeners, and can run only once
 * per binding.
 */
package com.melvolor.dapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

/**
 * Binds the AboutActivity fields and onClick by id; unbind() clears them again.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View aboutPhoneCopyView;
  private View aboutQqCopyView;
  private View aboutWeCopyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the layout resolve.
    // The layout must already be set on the activity, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // or the view has the wrong type, so layout and activity fields must stay in step.
    target.aboutBg = Utils.findRequiredViewAsType(source, R.id.about_bg, "field 'aboutBg'", ImageView.class);
    target.aboutContent = Utils.findRequiredViewAsType(source, R.id.about_content, "field 'aboutContent'", LinearLayout.class);
    target.aboutWe = Utils.findRequiredViewAsType(source, R.id.about_we, "field 'aboutWe'", TextView.class);
    View view;
    // The view is looked up once and then cast separately, because the same instance is needed
    // both for the field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.about_we_copy, "field 'aboutWeCopy' and method 'onClick'");
    target.aboutWeCopy = Utils.castView(view, R.id.about_we_copy, "field 'aboutWeCopy'", TextView.class);
    aboutWeCopyView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three copy views share one onClick, so the activity has to tell them apart by the
        // view passed in.
        target.onClick(p0);
      }
    });
    target.aboutQq = Utils.findRequiredViewAsType(source, R.id.about_qq, "field 'aboutQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_qq_copy, "field 'aboutQqCopy' and method 'onClick'");
    target.aboutQqCopy = Utils.castView(view, R.id.about_qq_copy, "field 'aboutQqCopy'", TextView.class);
    aboutQqCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aboutPhone = Utils.findRequiredViewAsType(source, R.id.about_phone, "field 'aboutPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_phone_copy, "field 'aboutPhoneCopy' and method 'onClick'");
    target.aboutPhoneCopy = Utils.castView(view, R.id.about_phone_copy, "field 'aboutPhoneCopy'", TextView.class);
    aboutPhoneCopyView = view;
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
    AboutActivity target = this.target;
    // Fails fast on a second call, since the fields were already cleared and the stored views are
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before clearing, so a repeated call reaches the check above rather
    // than a null dereference further down.
    this.target = null;

    target.aboutBg = null;
    target.aboutContent = null;
    target.aboutWe = null;
    target.aboutWeCopy = null;
    target.aboutQq = null;
    target.aboutQqCopy = null;
    target.aboutPhone = null;
    target.aboutPhoneCopy = null;

    // Removing each listener releases the anonymous class's reference to the activity, so a view
    // that outlives the binding does not keep the activity reachable.
    aboutPhoneCopyView.setOnClickListener(null);
    aboutPhoneCopyView = null;
    aboutQqCopyView.setOnClickListener(null);
    aboutQqCopyView = null;
    aboutWeCopyView.setOnClickListener(null);
    aboutWeCopyView = null;
  }
}
