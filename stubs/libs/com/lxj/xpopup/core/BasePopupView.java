// Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core), written for this app: a popup is a
// view shown inside its own Dialog. onCreate() runs once, before the first show.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    /** Where the window sits on the screen. */
    protected int gravity = Gravity.CENTER;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected void onCreate() {
    }

    /** Window width in px; 0 wraps the content, MATCH_PARENT fills the screen. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Window height in px; 0 wraps the content. */
    protected int getMaxHeight() {
        return 0;
    }

    /** null: no animation. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            int width = getMaxWidth();
            int height = getMaxHeight();
            // Both values fix the window's exact size here; in the library they are only upper
            // limits.
            window.setLayout(width != 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
