/*
 * Wires a RegisterActivity to its layout. The constructor looks up the phone, code, invite and
 * password inputs and the code-button and submit views by id, stores them in the activity's
 * fields, and routes clicks on the two buttons to the activity's onClick(View). The two clickable
 * views are also kept here, so unbind() can detach their listeners after it has cleared the
 * activity's fields. Binding needs the views to exist already, and unbind() can succeed only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerCodeBtnView;
  private View registerSubmitView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the whole window's decor view, so the content view must already be set. A missing
    // id makes the required lookup throw IllegalStateException, and the description string names
    // the field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.registerPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'registerPhone'", EditText.class);
    target.registerCode = Utils.findRequiredViewAsType(source, R.id.bind_code, "field 'registerCode'", EditText.class);
    // The view is looked up once as a plain View, so one instance both fills registerCodeBtn (cast
    // to TextView) and gets the listener. Both buttons call the same onClick, which receives the
    // clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.bind_code_btn, "field 'registerCodeBtn' and method 'onClick'");
    target.registerCodeBtn = Utils.castView(view, R.id.bind_code_btn, "field 'registerCodeBtn'", TextView.class);
    registerCodeBtnView = view;
    // DebouncingOnClickListener drops any click that arrives before the main thread runs its next
    // posted task, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerInvite = Utils.findRequiredViewAsType(source, R.id.bind_invite, "field 'registerInvite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_submit, "field 'registerSubmit' and method 'onClick'");
    target.registerSubmit = Utils.castView(view, R.id.bind_submit, "field 'registerSubmit'", TextView.class);
    registerSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerPassword = Utils.findRequiredViewAsType(source, R.id.bind_password, "field 'registerPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The code copies target into a local and then nulls the field. A second unbind() therefore
    // throws, while this call can still clear the activity's fields through the local.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.registerPhone = null;
    target.registerCode = null;
    target.registerCodeBtn = null;
    target.registerInvite = null;
    target.registerSubmit = null;
    target.registerPassword = null;

    // Listeners are removed through the views kept here, because the activity's own fields are
    // already null at this point.
    registerCodeBtnView.setOnClickListener(null);
    registerCodeBtnView = null;
    registerSubmitView.setOnClickListener(null);
    registerSubmitView = null;
  }
}
