/*
 * Binds FriendActivity's share trigger, share card, four share targets, back button and code
 * image. Clicks from six views go to one onClick(View), which receives the clicked view. Each
 * clickable view is also kept in a private field, so unbind() can remove its listener after the
 * activity's fields are cleared. The single-argument form searches the window's decor view, so it
 * belongs after the content view is set. A missing or mistyped id throws during construction.
 */
package com.melvolor.dapp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

/**
 * Binds the FriendActivity fields and onClick by id; unbind() clears them again.
 */
public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  /**
   * These references are kept only for unbind(), which clears them in this declaration order
   * rather than the order they are bound below.
   */
  private View shareWeView;
  private View shareWeZoneView;
  private View shareQqView;
  private View shareQqZoneView;
  private View friendShareView;
  private View friendBackView;

  @UiThread
  public FriendActivity_ViewBinding(FriendActivity target) {
    // Uses the decor view as root, so every id below must be present in the inflated window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendActivity_ViewBinding(final FriendActivity target, View source) {
    this.target = target;

    View view;
    // Bound first; friend_share is both a field and a click source, so one lookup serves the
    // TextView cast and the listener.
    view = Utils.findRequiredView(source, R.id.friend_share, "field 'friendShare' and method 'onClick'");
    target.friendShare = Utils.castView(view, R.id.friend_share, "field 'friendShare'", TextView.class);
    friendShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The share card itself gets a field but no listener.
    target.shareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'shareContainer'", CardView.class);
    // Unlike cards with anonymous targets, each of the four share targets here is also stored on
    // the activity as a TextView. The cast throws if the layout uses an incompatible type.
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
    // The field name (mFriendBack) differs from the id (friend_back). The description string uses
    // the field name, so a lookup error points at the Java field.
    view = Utils.findRequiredView(source, R.id.friend_back, "field 'mFriendBack' and method 'onClick'");
    target.mFriendBack = Utils.castView(view, R.id.friend_back, "field 'mFriendBack'", ImageView.class);
    friendBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mFriendCode is bound for display only and gets no listener.
    target.mFriendCode = Utils.findRequiredViewAsType(source, R.id.friend_code, "field 'mFriendCode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendActivity target = this.target;
    // A repeated unbind() throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendShare = null;
    target.shareContainer = null;
    target.shareWe = null;
    target.shareWeZone = null;
    target.shareQq = null;
    target.shareQqZone = null;
    target.mFriendBack = null;
    target.mFriendCode = null;

    // There are six clear-and-null pairs, one for each listener set in the constructor. Each pair
    // releases an anonymous listener that captured the activity.
    shareWeView.setOnClickListener(null);
    shareWeView = null;
    shareWeZoneView.setOnClickListener(null);
    shareWeZoneView = null;
    shareQqView.setOnClickListener(null);
    shareQqView = null;
    shareQqZoneView.setOnClickListener(null);
    shareQqZoneView = null;
    friendShareView.setOnClickListener(null);
    friendShareView = null;
    friendBackView.setOnClickListener(null);
    friendBackView = null;
  }
}
