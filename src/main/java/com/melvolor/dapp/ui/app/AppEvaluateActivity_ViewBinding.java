/*
 * Wires AppEvaluateActivity's views by id into its fields and routes clicks on the send view to
 * its onClick, and unbind reverses this. The one-argument constructor binds against the window's
 * decor view. unbind works once: a second call finds target null and throws.
 */
package com.melvolor.dapp.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvolor.dapp.R;

public class AppEvaluateActivity_ViewBinding implements Unbinder {
    private AppEvaluateActivity target;

    /**
     * Keeps the send view so unbind can remove the listener set on it.
     */
    private View view2131230942;

    @UiThread
    public AppEvaluateActivity_ViewBinding(AppEvaluateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppEvaluateActivity_ViewBinding(final AppEvaluateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the source view or the view has a different
        // type, naming the field in the message.
        target.evaluateRefresh = Utils.findRequiredViewAsType(source, R.id.evaluate_refresh, "field 'evaluateRefresh'", SmartRefreshLayout.class);
        target.evaluateRecycler = Utils.findRequiredViewAsType(source, R.id.evaluate_recycler, "field 'evaluateRecycler'", RecyclerView.class);
        target.evaluateInput = Utils.findRequiredViewAsType(source, R.id.evaluate_input, "field 'evaluateInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.evaluate_send, "field 'evaluateSend' and method 'onClick'");
        target.evaluateSend = Utils.castView(view, R.id.evaluate_send, "field 'evaluateSend'", TextView.class);
        view2131230942 = view;
        // The debouncing listener drops rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppEvaluateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.evaluateRefresh = null;
        target.evaluateRecycler = null;
        target.evaluateInput = null;
        target.evaluateSend = null;

        // Removes the click listener so the view no longer calls into the released activity.
        view2131230942.setOnClickListener(null);
        view2131230942 = null;
    }
}
