/*
 * Binds and releases the dastContent view of a DastActivity. The one-argument constructor uses the
 * window's decor view as the search root, and unbind clears the reference and may run only once.
 */
package com.melvolor.dapp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

public class DastActivity_ViewBinding implements Unbinder {
  private DastActivity target;

  @UiThread
  public DastActivity_ViewBinding(DastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DastActivity_ViewBinding(DastActivity target, View source) {
    this.target = target;

    // Looks up the view by id and casts it to TextView; the quoted field name is used in the error
    // raised when the view is missing.
    target.dastContent = Utils.findRequiredViewAsType(source, R.id.dast_content, "field 'dastContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DastActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dastContent = null;
  }
}
