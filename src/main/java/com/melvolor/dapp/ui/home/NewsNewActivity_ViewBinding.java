/*
 * Binds the news screen's tab strip and ViewPager by view id, searching the window's decor view
 * unless a root is given. unbind clears both fields, and it may run only once.
 */
package com.melvolor.dapp.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.melvolor.dapp.R;

public class NewsNewActivity_ViewBinding implements Unbinder {
  private NewsNewActivity target;

  @UiThread
  public NewsNewActivity_ViewBinding(NewsNewActivity target) {
    // Searches the whole window, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsNewActivity_ViewBinding(NewsNewActivity target, View source) {
    this.target = target;

    target.android_tab = Utils.findRequiredViewAsType(source, R.id.android_tab, "field 'android_tab'", CommonTabLayout.class);
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsNewActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's tab and pager fields are null, and listeners that use them must
    // no longer run.
    target.android_tab = null;
    target.vp_content = null;
  }
}
