/*
 * Holds one line's text, its bold flag, its size and its color, set through setters that return
 * this so calls chain, and read back through getters. The constructor reads the defaults through
 * Res, and any setter called later replaces them.
 */
package com.melvolor.dapp.ui.line;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Res;

/**
 * Desc:可设置按钮文本、字号、颜色
 *
 */
public class ButtonLine extends Line<ButtonLine> {

    private CharSequence name;
    private boolean nameBold;
    private float nameSize;
    private int nameColor;

    public ButtonLine() {
        type = 2;
        nameBold = false;
        nameSize = Res.getAttrDip(R.attr.android_size_h3);
        nameColor = Res.getAttrColor(R.attr.android_color_body);
    }

    public ButtonLine setName(CharSequence name) {
        this.name = name;
        return this;
    }

    /**
     * Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB. It throws
     * IllegalArgumentException on text it cannot parse, and the old color then stays in place.
     */
    public ButtonLine setNameColor(String color) {
        nameColor = Color.parseColor(color);
        return this;
    }

    public ButtonLine setNameColor(@ColorInt int color) {
        nameColor = color;
        return this;
    }

    public ButtonLine setNameSize(float size) {
        this.nameSize = size;
        return this;
    }

    public ButtonLine setNameBold(boolean bold){
        nameBold = bold;
        return this;
    }

    public CharSequence getName() {
        return name;
    }

    public int getNameColor() {
        return nameColor;
    }

    public float getNameSize() {
        return nameSize;
    }

    public boolean isNameBold(){
        return nameBold;
    }
}
