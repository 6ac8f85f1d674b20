/*
 * Wires the forget-password form into ForgetActivity. The phone, code and password EditTexts are
 * assigned directly, while the code button and the submit button also forward clicks to
 * target.onClick through a debouncing listener. Every id is required, so the layout must contain
 * all five, and unbind() may be called only once.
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
 * Binds the ForgetActivity fields and onClick by id; unbind() clears them again.
 */
public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  /**
   * Kept so unbind() can call setOnClickListener(null) on the same objects.
   */
  private View forgetCodeBtnView;
  private View forgetSubmitView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Defaults the search root to the decor view, which includes whatever setContentView
    // installed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    target.forgetPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'forgetPhone'", EditText.class);
    target.forgetCode = Utils.findRequiredViewAsType(source, R.id.forget_code, "field 'forgetCode'", EditText.class);
    View view;
    // The local view variable is reused for both clickable ids; each view is copied into its own
    // field before the variable is overwritten.
    view = Utils.findRequiredView(source, R.id.forget_code_btn, "field 'forgetCodeBtn' and method 'onClick'");
    target.forgetCodeBtn = Utils.castView(view, R.id.forget_code_btn, "field 'forgetCodeBtn'", TextView.class);
    forgetCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_submit, "field 'forgetSubmit' and method 'onClick'");
    target.forgetSubmit = Utils.castView(view, R.id.forget_submit, "field 'forgetSubmit'", TextView.class);
    forgetSubmitView = view;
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
    ForgetActivity target = this.target;
    // this.target is the single-use marker: it is null after the first unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetPhone = null;
    target.forgetCode = null;
    target.forgetCodeBtn = null;
    target.forgetPassword = null;
    target.forgetSubmit = null;

    forgetCodeBtnView.setOnClickListener(null);
    forgetCodeBtnView = null;
    forgetSubmitView.setOnClickListener(null);
    forgetSubmitView = null;
  }
}
