// Stand-in for FlycoDialog's BaseDialog (com.flyco.dialog.widget.base), written for this app: a
// Dialog whose content comes from onCreateView() (built once, on the first show) and which calls
// setUiBeforShow() before every show.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    private View createView;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    public View getCreateView() {
        return createView;
    }

    @Override
    public void show() {
        if (createView == null) {
            createView = onCreateView();
            setContentView(createView);
        }
        setUiBeforShow();
        super.show();
    }

    /** Closes at once, skipping any override of dismiss(). */
    public void superDismiss() {
        super.dismiss();
    }
}
