/*
 * Connects ChangeActivity's annotated fields and click handler to real views. The constructor
 * finds each view by id under a root view, stores it in the activity's field, and sends clicks on
 * change_ok through a debouncing listener to onClick. unbind undoes all of this once and throws if
 * called a second time.
 */
package com.melvolor.dapp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

public class ChangeActivity_ViewBinding implements Unbinder {
  private ChangeActivity target;

  private View changeOkView;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // The activity's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target, View source) {
    this.target = target;

    // The quoted description goes into the exception thrown when the id is missing or the view is
    // of a different type.
    target.changePath = Utils.findRequiredViewAsType(source, R.id.change_path, "field 'changePath'", EditText.class);
    target.changeNum = Utils.findRequiredViewAsType(source, R.id.change_num, "field 'changeNum'", EditText.class);
    target.changeContent = Utils.findRequiredViewAsType(source, R.id.change_content, "field 'changeContent'", TextView.class);
    View view;
    // The click view is kept in a field so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.change_ok, "method 'onClick'");
    changeOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeActivity target = this.target;
    // The nulled target marks the bindings as cleared, so a second unbind call fails here instead
    // of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changePath = null;
    target.changeNum = null;
    target.changeContent = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous click
    // handler.
    changeOkView.setOnClickListener(null);
    changeOkView = null;
  }
}
