/*
 * Fills FeedbackActivity's input, secondary text and submit fields, from the window or from a
 * given root view. It wires the submit view to the no-argument onClick(). unbind() undoes both and
 * can run only once.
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

/**
 * Binds the FeedbackActivity fields and onClick by id; unbind() clears them again.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View feedbackSubmitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.feedbackInput = Utils.findRequiredViewAsType(source, R.id.feedback_input, "field 'feedbackInput'", EditText.class);
    target.feedbackOther = Utils.findRequiredViewAsType(source, R.id.feedback_other, "field 'feedbackOther'", TextView.class);
    // The submit view is fetched as a View first, so one lookup serves both the TextView field and
    // the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.feedback_submit, "field 'feedbackSubmit' and method 'onClick'");
    target.feedbackSubmit = Utils.castView(view, R.id.feedback_submit, "field 'feedbackSubmit'", TextView.class);
    feedbackSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed on, because submit is the only clickable view bound here.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackInput = null;
    target.feedbackOther = null;
    target.feedbackSubmit = null;

    // Uses the kept reference, since target.feedbackSubmit is already null by now. Clearing the
    // listener drops the anonymous object that holds the activity.
    feedbackSubmitView.setOnClickListener(null);
    feedbackSubmitView = null;
  }
}
