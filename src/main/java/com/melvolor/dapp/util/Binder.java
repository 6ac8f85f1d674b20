package com.melvolor.dapp.util;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * ButterKnife 绑定控件
 */
public class Binder {

    /**
     * 绑定 Activity 的控件
     *
     * @return 用于 unbind
     */
    public static Object bind(Activity target) {
        // Returning Object keeps callers free of ButterKnife types. Pass the result to unbind().
        return ButterKnife.bind(target);
    }

    /**
     * 绑定 source 下的控件到 target (Fragment 等)
     *
     * @return 用于 unbind
     */
    public static Object bind(Object target, View source) {
        return ButterKnife.bind(target, source);
    }

    /**
     * 解除绑定, binder 为空时什么也不做
     */
    public static void unbind(Object binder) {
        // null and any non-Unbinder are ignored. The bindings in this app throw
        // IllegalStateException when unbound twice.
        if (binder instanceof Unbinder) {
            ((Unbinder) binder).unbind();
        }
    }
}
