/*
 * Describes a text-only row with text, a bold flag, a color and a size. Unlike the other lines, it
 * sets base-class properties in its constructor: no background, height 30.0F and no divider. The
 * clone override keeps the background null on copies.
 */
package com.melvolor.dapp.ui.line;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Res;

public class LabelLine extends Line<LabelLine> {

    private CharSequence name;
    private boolean nameBold;
    private int nameColor;
    private float nameSize;

    public LabelLine() {
        type = 4;
        nameBold = false;
        nameSize = Res.getAttrDip(R.attr.android_size_h3);
        nameColor = Res.getAttrColor(R.attr.android_color_body);
        // These calls run after the Line constructor, so they override any defaults it sets.
        setBackground(null);
        setHeight(30.0F);
        setDividerNone();
    }

    public LabelLine setName(CharSequence name) {
        this.name = name;
        return this;
    }

    public LabelLine setNameBold(boolean bold) {
        nameBold = bold;
        return this;
    }

    public LabelLine setNameColor(String color) {
        nameColor = Color.parseColor(color);
        return this;
    }

    public LabelLine setNameColor(@ColorInt int color) {
        nameColor = color;
        return this;
    }

    public LabelLine setNameSize(float size) {
        this.nameSize = size;
        return this;
    }

    public CharSequence getName() {
        return name;
    }

    public boolean isNameBold() {
        return nameBold;
    }

    public int getNameColor() {
        return nameColor;
    }

    public float getNameSize() {
        return nameSize;
    }

    @Override
    public LabelLine clone() {
        // super.clone returns a LabelLine through the generic type. Clearing the background on the
        // copy makes sure it ends with none, whatever the base clone copies.
        LabelLine line = super.clone();
        line.setBackground(null);
        return line;
    }
}
