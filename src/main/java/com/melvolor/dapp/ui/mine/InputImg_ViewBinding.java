/*
 * Binds one card image, its delete icon and its caption on an InputImg, and passes clicks on the
 * image and the icon to onClick(View), which gets the clicked view. Both clickable views are kept
 * here so unbind() can detach their listeners after clearing InputImg's three fields. unbind() can
 * run only once.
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
 * Binds the InputImg fields and onClick by id; unbind() clears them again.
 */
public class InputImg_ViewBinding implements Unbinder {
  private InputImg target;

  private View cardForeView;
  private View cardForeDeleteView;

  @UiThread
  public InputImg_ViewBinding(InputImg target) {
    // Relies on InputImg providing getWindow() and already having its content view, since lookups
    // search the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputImg_ViewBinding(final InputImg target, View source) {
    this.target = target;

    View view;
    // A required lookup followed by a cast to ImageView. A missing id or a wrong widget type
    // throws IllegalStateException naming cardFore.
    view = Utils.findRequiredView(source, R.id.card_fore, "field 'cardFore' and method 'onClick'");
    target.cardFore = Utils.castView(view, R.id.card_fore, "field 'cardFore'", ImageView.class);
    cardForeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete icon shares onClick with the image, so the handler must use the passed view to
    // tell a pick from a delete.
    view = Utils.findRequiredView(source, R.id.card_fore_delete, "field 'cardForeDelete' and method 'onClick'");
    target.cardForeDelete = Utils.castView(view, R.id.card_fore_delete, "field 'cardForeDelete'", ImageView.class);
    cardForeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caption is bound for display only, with no listener.
    target.cardForeText = Utils.findRequiredViewAsType(source, R.id.card_fore_text, "field 'cardForeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputImg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardFore = null;
    target.cardForeDelete = null;
    target.cardForeText = null;

    // Listeners are removed through the kept references, because InputImg's own fields were nulled
    // just above.
    cardForeView.setOnClickListener(null);
    cardForeView = null;
    cardForeDeleteView.setOnClickListener(null);
    cardForeDeleteView = null;
  }
}
