/*
 * Binds the activity's phone EditText by view id and clears it again. Binding assigns the field,
 * and unbind nulls it.
 */
package com.melvolor.dapp.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

public class Forget1Activity_ViewBinding implements Unbinder {
  private Forget1Activity target;

  @UiThread
  public Forget1Activity_ViewBinding(Forget1Activity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Forget1Activity_ViewBinding(Forget1Activity target, View source) {
    this.target = target;

    target.forgetPhone = Utils.findRequiredViewAsType(source, R.id.forget_phone, "field 'forgetPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Forget1Activity target = this.target;
    // A binder can be cleared only once; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forgetPhone = null;
  }
}
