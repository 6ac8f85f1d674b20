/*
 * Wires the web page screen: eleven views are assigned to WebActivity fields, and six of them
 * forward clicks through a DebouncingOnClickListener to a single target.onClick. Those six are the
 * four share targets and the back and share buttons, so onClick must branch on the view id.
 * Lookups run in declaration order, and a missing id or a wrong view type throws before later
 * fields are set, leaving the activity partly bound. unbind() clears all eleven fields and then
 * detaches the six listeners it kept references to.
 */
package com.melvolor.dapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

/**
 * Binds the WebActivity fields and onClick by id; unbind() clears them again.
 */
public class WebActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind(); a null here means the binding was already released.
   */
  private WebActivity target;

  /**
   * Held only so unbind() can remove the click listener; these six mirror the six
   * setOnClickListener calls in the constructor.
   */
  private View webBackView;
  private View webShareView;
  private View shareQqView;
  private View shareQqZoneView;
  private View shareWeView;
  private View shareWeZoneView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The decor view contains the content view set by setContentView, so this must be called after
    // that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one step, for views that need no
    // listener.
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", FrameLayout.class);
    View view;
    // Clickable views use the two-step form so the same View object can be kept for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQq' and method 'onClick'");
    target.shareQq = Utils.castView(view, R.id.share_qq, "field 'shareQq'", TextView.class);
    shareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_zone, "field 'shareQqZone' and method 'onClick'");
    target.shareQqZone = Utils.castView(view, R.id.share_qq_zone, "field 'shareQqZone'", TextView.class);
    shareQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_we, "field 'shareWe' and method 'onClick'");
    target.shareWe = Utils.castView(view, R.id.share_we, "field 'shareWe'", TextView.class);
    shareWeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_we_zone, "field 'shareWeZone' and method 'onClick'");
    target.shareWeZone = Utils.castView(view, R.id.share_we_zone, "field 'shareWeZone'", TextView.class);
    shareWeZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_back, "field 'webBack' and method 'onClick'");
    target.webBack = Utils.castView(view, R.id.web_back, "field 'webBack'", ImageView.class);
    webBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.web_share, "field 'webShare' and method 'onClick'");
    target.webShare = Utils.castView(view, R.id.web_share, "field 'webShare'", ImageView.class);
    webShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
    // The field is typed as android.webkit.WebView, so a subclass in the layout is accepted, but a
    // different widget with this id throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.mWebToolbar = Utils.findRequiredViewAsType(source, R.id.web_toolbar, "field 'mWebToolbar'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second unbind() hits this check because the line below has already nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareContainer = null;
    target.shareQq = null;
    target.shareQqZone = null;
    target.shareWe = null;
    target.shareWeZone = null;
    target.webBack = null;
    target.webContainer = null;
    target.webShare = null;
    target.webTitle = null;
    target.webView = null;
    target.mWebToolbar = null;

    // Removing the listeners drops the views' last references to the activity, since each
    // anonymous listener captured the constructor's final target parameter.
    webBackView.setOnClickListener(null);
    webBackView = null;
    webShareView.setOnClickListener(null);
    webShareView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQqZoneView.setOnClickListener(null);
    shareQqZoneView = null;
    shareWeView.setOnClickListener(null);
    shareWeView = null;
    shareWeZoneView.setOnClickListener(null);
    shareWeZoneView = null;
  }
}
