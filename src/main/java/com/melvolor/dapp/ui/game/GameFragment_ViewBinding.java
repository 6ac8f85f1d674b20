/*
 * Binds GameFragment's commonRecycler from a root view the caller passes in. Only that one field
 * is set, and no click listener is attached.
 */
package com.melvolor.dapp.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

/**
 * Binds the GameFragment fields by id; unbind() clears them again.
 */
public class GameFragment_ViewBinding implements Unbinder {
  private GameFragment target;

  @UiThread
  public GameFragment_ViewBinding(GameFragment target, View source) {
    this.target = target;

    target.commonRecycler = Utils.findRequiredViewAsType(source, R.id.common_recycler, "field 'commonRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameFragment target = this.target;
    // Calling unbind() twice throws. The first call nulls target and then the fragment's recycler
    // field, so the fragment keeps no stale view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonRecycler = null;
  }
}
