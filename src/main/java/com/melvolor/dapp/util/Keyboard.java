/*
 * Hides the soft keyboard for the window that holds a given view.
 */
package com.melvolor.dapp.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class Keyboard {

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hide(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and the call is skipped in that case.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
