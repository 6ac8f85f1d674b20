/*
 * Wraps a single View, either passed in or inflated from a layout, plus a match flag; every
 * constructor sets the type code to 6.
 */
package com.melvolor.dapp.ui.line;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Desc:自定义的用户界面，也可看做一个View
 *
 */
public class CustomLine extends Line<CustomLine> {

    private View view;
    private boolean match;

    public CustomLine() {
        type = 6;
    }

    public CustomLine(View view) {
        type = 6;
        this.view = view;
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies the context and the layout params,
     * and the view is not added to it.
     */
    public CustomLine(ViewGroup parent, @LayoutRes int resId) {
        type = 6;
        this.view = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    }

    public CustomLine setView(View view) {
        this.view = view;
        return this;
    }

    public CustomLine setMatch(boolean match) {
        this.match = match;
        return this;
    }

    public boolean isMatch() {
        return match;
    }

    public View getView() {
        return view;
    }

    /**
     * Requires a view: after the no-argument constructor with no setView, this throws
     * NullPointerException.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return view.findViewById(id);
    }
}
