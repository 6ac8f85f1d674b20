/*
 * Finds the four VersionActivity views by id, assigns them to its fields and clears them again on
 * unbind; the one-argument constructor searches the activity window's decor view.
 */
package com.melvolor.dapp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    target.versionContent = Utils.findRequiredViewAsType(source, R.id.version_content, "field 'versionContent'", TextView.class);
    target.versionUpdate = Utils.findRequiredViewAsType(source, R.id.version_update, "field 'versionUpdate'", AnimDownloadProgressButton.class);
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.version_info, "field 'versionInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so unbinding works once.
    VersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps the activity from holding views after unbinding.
    target.versionName = null;
    target.versionContent = null;
    target.versionUpdate = null;
    target.versionInfo = null;
  }
}
