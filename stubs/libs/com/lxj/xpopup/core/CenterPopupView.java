// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup.core), written for this app: a popup in the
// middle of the screen whose content is the layout getImplLayoutId() names, inflated in the
// constructor so subclass fields can look up its views.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
        int layout = getImplLayoutId();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
    }

    /** 0: the subclass builds its content itself. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** 86% of the screen width. */
    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.86f);
    }
}
