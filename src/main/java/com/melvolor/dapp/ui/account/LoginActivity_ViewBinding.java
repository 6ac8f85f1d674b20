/*
 * Wires the login screen into LoginActivity: six views become activity fields, and five ids send
 * clicks to target.onClick. login_back and login_submit are looked up only for their listeners and
 * are never assigned to a field. That is why their descriptions mention only the method, and why
 * unbind() nulls six fields but detaches five listeners. All lookups are required, so a layout
 * lacking any of these ids throws during construction.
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
 * Binds the LoginActivity fields and onClick by id; unbind() clears them again.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind(); nulling it is the only guard against unbinding
   * twice.
   */
  private LoginActivity target;

  /**
   * One reference per click listener, including the two views that have no activity field.
   */
  private View loginBackView;
  private View loginForgetView;
  private View loginWeView;
  private View loginRegisterView;
  private View loginSubmitView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Takes the decor view as the root, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onClick'");
    target.loginForget = Utils.castView(view, R.id.login_forget, "field 'loginForget'", TextView.class);
    loginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Sits between the clickable views in binding order, but is a plain EditText lookup with no
    // listener.
    target.loginInvite = Utils.findRequiredViewAsType(source, R.id.login_invite, "field 'loginInvite'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_we, "field 'loginWe' and method 'onClick'");
    target.loginWe = Utils.castView(view, R.id.login_we, "field 'loginWe'", TextView.class);
    loginWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_register, "field 'loginRegister' and method 'onClick'");
    target.loginRegister = Utils.castView(view, R.id.login_register, "field 'loginRegister'", TextView.class);
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No castView here: the view's type does not matter because only its listener is needed.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onClick'");
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_submit, "method 'onClick'");
    loginSubmitView = view;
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
    LoginActivity target = this.target;
    // Throws when unbind() is repeated on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.loginPassword = null;
    target.loginForget = null;
    target.loginInvite = null;
    target.loginWe = null;
    target.loginRegister = null;

    // Each listener captured the activity; removing all five means the views no longer keep it
    // reachable through them.
    loginBackView.setOnClickListener(null);
    loginBackView = null;
    loginForgetView.setOnClickListener(null);
    loginForgetView = null;
    loginWeView.setOnClickListener(null);
    loginWeView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    loginSubmitView.setOnClickListener(null);
    loginSubmitView = null;
  }
}
