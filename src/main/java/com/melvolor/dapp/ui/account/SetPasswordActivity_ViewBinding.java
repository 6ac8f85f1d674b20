/*
 * Fills SetPasswordActivity's five view fields from its layout and sends clicks on the submit view
 * to the no-argument onClick(). unbind() reverses this once: it clears the fields and detaches
 * that listener. The single-argument constructor searches the window's decor view, so the layout
 * must be set before it runs.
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

public class SetPasswordActivity_ViewBinding implements Unbinder {
  private SetPasswordActivity target;

  private View modifySubmitView;

  @UiThread
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // modifyOld and pwdTitle are bound even though the activity hides them. The lookup still
    // throws if either id is absent from the layout.
    target.modifyOld = Utils.findRequiredViewAsType(source, R.id.modify_old, "field 'modifyOld'", EditText.class);
    target.pwdTitle = Utils.findRequiredViewAsType(source, R.id.pwd_title, "field 'pwdTitle'", TextView.class);
    target.modifyNew1 = Utils.findRequiredViewAsType(source, R.id.modify_new1, "field 'modifyNew1'", EditText.class);
    target.modifyNew2 = Utils.findRequiredViewAsType(source, R.id.modify_new2, "field 'modifyNew2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_submit, "field 'modifySubmit' and method 'onClick'");
    target.modifySubmit = Utils.castView(view, R.id.modify_submit, "field 'modifySubmit'", TextView.class);
    modifySubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick() takes no view, since the submit view is the only one wired to it.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPasswordActivity target = this.target;
    // A second unbind() throws here instead of working on state that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyOld = null;
    target.pwdTitle = null;
    target.modifyNew1 = null;
    target.modifyNew2 = null;
    target.modifySubmit = null;

    // The listener is removed through the view kept here, because the activity's modifySubmit
    // field was just nulled. Dropping it also releases the anonymous listener, which holds the
    // activity.
    modifySubmitView.setOnClickListener(null);
    modifySubmitView = null;
  }
}
