/*
 * Injects the forget_activity ids into PhoneActivity's differently named phone* fields, matching
 * its @BindView declarations. It also routes the code and submit buttons to its onClick. The
 * password EditText is bound too, even though PhoneActivity hides it, so the layout must still
 * contain it.
 */
package com.melvolor.dapp.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

/**
 * Usable once per activity instance: unbind() clears target and throws if it is called again.
 */
public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View phoneCodeBtnView;
  private View phoneSubmitView;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.phonePhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'phonePhone'", EditText.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'phoneCode'", EditText.class);
    // The description string names the field and method in the error raised when this id is
    // missing.
    view = Utils.findRequiredView(source, R.id.forget_code_btn, "field 'phoneCodeBtn' and method 'onClick'");
    target.phoneCodeBtn = Utils.castView(view, R.id.forget_code_btn, "field 'phoneCodeBtn'", TextView.class);
    phoneCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only so the activity can hide it; no listener is attached.
    target.phonePassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'phonePassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_submit, "field 'phoneSubmit' and method 'onClick'");
    target.phoneSubmit = Utils.castView(view, R.id.forget_submit, "field 'phoneSubmit'", TextView.class);
    phoneSubmitView = view;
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
    PhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phonePhone = null;
    target.phoneCode = null;
    target.phoneCodeBtn = null;
    target.phonePassword = null;
    target.phoneSubmit = null;

    // Detaching the listeners releases their captured reference to the activity.
    phoneCodeBtnView.setOnClickListener(null);
    phoneCodeBtnView = null;
    phoneSubmitView.setOnClickListener(null);
    phoneSubmitView = null;
  }
}
