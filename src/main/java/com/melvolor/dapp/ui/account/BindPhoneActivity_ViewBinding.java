/*
 * Wires the bind_phone form into BindPhoneActivity. Four EditTexts (phone, code, invite, password)
 * are only looked up, while the code button and the submit button route clicks to target.onClick.
 * The constructor follows the field order, so the password field is bound last. A missing id
 * anywhere throws before the remaining fields are assigned.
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
 * Binds the BindPhoneActivity fields and onClick by id; unbind() clears them again.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * References kept for listener removal in unbind(); the EditTexts have no listeners and so no
   * counterparts.
   */
  private View bindCodeBtnView;
  private View bindSubmitView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Binds against the window's decor view, which is valid once the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    target.bindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'bindPhone'", EditText.class);
    target.bindCode = Utils.findRequiredViewAsType(source, R.id.bind_code, "field 'bindCode'", EditText.class);
    View view;
    // Required view: if it is absent this throws with the description, and castView then checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.bind_code_btn, "field 'bindCodeBtn' and method 'onClick'");
    target.bindCodeBtn = Utils.castView(view, R.id.bind_code_btn, "field 'bindCodeBtn'", TextView.class);
    bindCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindInvite = Utils.findRequiredViewAsType(source, R.id.bind_invite, "field 'bindInvite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_submit, "field 'bindSubmit' and method 'onClick'");
    target.bindSubmit = Utils.castView(view, R.id.bind_submit, "field 'bindSubmit'", TextView.class);
    bindSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindPassword = Utils.findRequiredViewAsType(source, R.id.bind_password, "field 'bindPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // Throws on a repeat call, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindPhone = null;
    target.bindCode = null;
    target.bindCodeBtn = null;
    target.bindInvite = null;
    target.bindSubmit = null;
    target.bindPassword = null;

    // Detaches the two listeners so the views no longer hold the activity through their closures.
    bindCodeBtnView.setOnClickListener(null);
    bindCodeBtnView = null;
    bindSubmitView.setOnClickListener(null);
    bindSubmitView = null;
  }
}
