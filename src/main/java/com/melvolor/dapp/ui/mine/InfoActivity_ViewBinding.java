/*
 * Binds InfoActivity's two card images, their two caption texts and their two delete icons. All
 * four images route clicks to one onClick(View), which receives the clicked view. The four
 * clickable views are also kept in private fields, so unbind() can still detach their listeners
 * after nulling the activity's six fields. Every id is required, so the layout must be in place
 * before construction, and unbind() works once.
 */
package com.melvolor.dapp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

/**
 * Binds the InfoActivity fields and onClick by id; unbind() clears them again.
 */
public class InfoActivity_ViewBinding implements Unbinder {
  private InfoActivity target;

  private View cardBackDeleteView;
  private View cardForeDeleteView;
  private View cardBackView;
  private View cardForeView;

  @UiThread
  public InfoActivity_ViewBinding(InfoActivity target) {
    // Searches the activity's decor view, so it depends on the content view having been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoActivity_ViewBinding(final InfoActivity target, View source) {
    this.target = target;

    View view;
    // The two card images and two delete icons all call onClick(View), so the handler can tell
    // which card and which action from the view it is given.
    view = Utils.findRequiredView(source, R.id.card_back, "field 'cardBack' and method 'onClick'");
    target.cardBack = Utils.castView(view, R.id.card_back, "field 'cardBack'", ImageView.class);
    cardBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_fore, "field 'cardFore' and method 'onClick'");
    target.cardFore = Utils.castView(view, R.id.card_fore, "field 'cardFore'", ImageView.class);
    cardForeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two caption text views are display-only and receive no listener.
    target.cardBackText = Utils.findRequiredViewAsType(source, R.id.card_back_text, "field 'cardBackText'", TextView.class);
    target.cardForeText = Utils.findRequiredViewAsType(source, R.id.card_fore_text, "field 'cardForeText'", TextView.class);
    // Fetched once as a View, so the same object feeds the ImageView cast and the listener; a
    // non-ImageView under this id makes the cast throw.
    view = Utils.findRequiredView(source, R.id.card_back_delete, "field 'cardBackDelete' and method 'onClick'");
    target.cardBackDelete = Utils.castView(view, R.id.card_back_delete, "field 'cardBackDelete'", ImageView.class);
    cardBackDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_fore_delete, "field 'cardForeDelete' and method 'onClick'");
    target.cardForeDelete = Utils.castView(view, R.id.card_fore_delete, "field 'cardForeDelete'", ImageView.class);
    cardForeDeleteView = view;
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
    InfoActivity target = this.target;
    // Nulling target first makes any later unbind() throw at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardBack = null;
    target.cardFore = null;
    target.cardBackText = null;
    target.cardForeText = null;
    target.cardBackDelete = null;
    target.cardForeDelete = null;

    // Listeners are cleared in field-declaration order rather than binding order. Each reference
    // is nulled right after, so the binding keeps no views.
    cardBackDeleteView.setOnClickListener(null);
    cardBackDeleteView = null;
    cardForeDeleteView.setOnClickListener(null);
    cardForeDeleteView = null;
    cardBackView.setOnClickListener(null);
    cardBackView = null;
    cardForeView.setOnClickListener(null);
    cardForeView = null;
  }
}
