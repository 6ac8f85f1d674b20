/*
 * Connects an AppDetailActivity to its refresh layout, recycler, download button and share card,
 * and routes clicks on four share targets to the activity's onClick(View). The share views get no
 * field in the activity. The four private fields here are therefore the only references unbind()
 * can use to detach their listeners. Every lookup is required, so construction must follow layout
 * inflation, and unbind() succeeds only once.
 */
package com.melvolor.dapp.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiaochen.progressroundbutton.AnimDownloadProgressButton;

/**
 * Binds the AppDetailActivity fields and onClick by id; unbind() clears them again.
 */
public class AppDetailActivity_ViewBinding implements Unbinder {
  private AppDetailActivity target;

  /**
   * These four references exist only so unbind() can clear listeners. The activity itself gets no
   * reference to these views.
   */
  private View shareQqView;
  private View shareWeView;
  private View shareQqZoneView;
  private View shareWeZoneView;

  @UiThread
  public AppDetailActivity_ViewBinding(AppDetailActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppDetailActivity_ViewBinding(final AppDetailActivity target, View source) {
    this.target = target;

    target.appRefresh = Utils.findRequiredViewAsType(source, R.id.app_refresh, "field 'appRefresh'", SmartRefreshLayout.class);
    target.appRecycler = Utils.findRequiredViewAsType(source, R.id.app_recycler, "field 'appRecycler'", RecyclerView.class);
    target.appDownload = Utils.findRequiredViewAsType(source, R.id.app_download, "field 'appDownload'", AnimDownloadProgressButton.class);
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", CardView.class);
    View view;
    // A required lookup with no cast, because the view is needed only as a click source. All four
    // share views feed the same onClick, which gets the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'onClick'");
    shareQqView = view;
    // The debouncing listener drops a click that arrives before the main thread's next posted
    // task, so a fast double tap on a share target is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_we, "method 'onClick'");
    shareWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_zone, "method 'onClick'");
    shareQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_we_zone, "method 'onClick'");
    shareWeZoneView = view;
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
    AppDetailActivity target = this.target;
    // The second unbind() call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appRefresh = null;
    target.appRecycler = null;
    target.appDownload = null;
    target.shareContainer = null;

    // Clearing each listener releases its anonymous object, which captures the activity as a final
    // target. Nulling the reference afterwards leaves the binding holding no views.
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareWeView.setOnClickListener(null);
    shareWeView = null;
    shareQqZoneView.setOnClickListener(null);
    shareQqZoneView = null;
    shareWeZoneView.setOnClickListener(null);
    shareWeZoneView = null;
  }
}
