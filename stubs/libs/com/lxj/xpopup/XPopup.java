// Stand-in for XPopup (com.lxj.xpopup), written for this app: the builder of the popups the app
// shows.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.BottomListPopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ConfirmPopupView asConfirm(String title, String content, OnConfirmListener listener) {
            return new ConfirmPopupView(context, title, content, listener);
        }

        public BottomListPopupView asBottomList(String title, String[] data, OnSelectListener listener) {
            return new BottomListPopupView(context, title, data, listener);
        }

        /**
         * The library copies the builder's settings into the popup here; this stub returns it
         * untouched.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
