/*
 * Describes one row with a leading name part and a trailing hint part. The name part has text, a
 * bold flag, a color, a size, an optional image with its width and a trailing margin. The hint
 * part has the same kinds of settings plus an image visibility flag. The constructor fills the
 * defaults through Res, and the hint image starts as the android_next drawable id, shown. Setters
 * return this so calls chain, getters return the stored values unchanged, and nothing here
 * validates them.
 */
package com.melvolor.dapp.ui.line;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.widget.LinearLayout;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Res;

public class CommonLine extends Line<CommonLine> {

    private CharSequence name;
    private boolean nameBold;
    private int nameColor;
    private float nameSize;
    private Object nameImg;
    private int nameImgWidth;
    private int nameMargin;     //名字的尾边界

    private CharSequence hint;
    private boolean hintBold;
    private int hintColor;
    private float hintSize;
    private int hintMargin;     //提示文本的尾边界
    private Object hintImg;
    private int hintImgWidth;
    private boolean hintImgVisible;

    public CommonLine() {
        // Sets the inherited type code; each line class here assigns its own value.
        type = 0;
        nameBold = false;
        nameColor = Res.getAttrColor(R.attr.android_color_body);
        nameSize = Res.getAttrDip(R.attr.android_size_h3);
        nameMargin = Res.getAttrPixel(R.attr.android_margin_small);
        // WRAP_CONTENT is the layout constant for size-to-content; it stays until setNameImgWidth
        // replaces it with the int from Res.toPixel.
        nameImgWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

        hintBold = false;
        hintColor = Res.getAttrColor(R.attr.android_color_hint);
        hintSize = Res.getAttrDip(R.attr.android_size_h3);
        hintMargin = Res.getAttrPixel(R.attr.android_margin_small);
        // The field is Object, so this stores a boxed int resource id; setHintImg may swap in any
        // other object or null.
        hintImg = R.drawable.android_next;
        hintImgWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        hintImgVisible = true;
    }

    public CommonLine setName(CharSequence name) {
        this.name = name;
        return this;
    }

    public CommonLine setNameBold(boolean bold) {
        nameBold = bold;
        return this;
    }

    public CommonLine setNameColor(String color) {
        nameColor = Color.parseColor(color);
        return this;
    }

    public CommonLine setNameColor(@ColorInt int color) {
        nameColor = color;
        return this;
    }

    /**
     * The size is stored exactly as passed, unlike margins and image widths, which go through
     * Res.toPixel.
     */
    public CommonLine setNameSize(float size) {
        this.nameSize = size;
        return this;
    }

    /**
     * The float argument itself is not kept; the field holds the int that Res.toPixel returns for
     * it, and getNameMargin hands back that int.
     */
    public CommonLine setNameMargin(float margin) {
        this.nameMargin = Res.toPixel(margin);
        return this;
    }

    public CommonLine setNameImg(Object img) {
        this.nameImg = img;
        return this;
    }

    public CommonLine setNameImgWidth(float width) {
        this.nameImgWidth = Res.toPixel(width);
        return this;
    }

    public CommonLine setHint(CharSequence hint) {
        this.hint = hint;
        return this;
    }

    public CommonLine setHintBold(boolean bold) {
        hintBold = bold;
        return this;
    }

    public CommonLine setHintColor(String color) {
        hintColor = Color.parseColor(color);
        return this;
    }

    public CommonLine setHintColor(@ColorInt int color) {
        this.hintColor = color;
        return this;
    }

    public CommonLine setHintSize(float size) {
        this.hintSize = size;
        return this;
    }

    public CommonLine setHintMargin(float margin) {
        this.hintMargin = Res.toPixel(margin);
        return this;
    }

    /**
     * Also drives visibility: null hides the image and any non-null value shows it. For example,
     * setHintImg(null) followed by setHintImgVisible(true) leaves the flag true with a null image,
     * while the reverse order ends hidden.
     */
    public CommonLine setHintImg(Object img) {
        this.hintImg = img;
        this.hintImgVisible = img != null;
        return this;
    }

    public CommonLine setHintImgWidth(float width) {
        this.hintImgWidth = Res.toPixel(width);
        return this;
    }

    /**
     * Overrides the flag that setHintImg set, so whichever of the two calls comes last decides.
     */
    public CommonLine setHintImgVisible(boolean visible) {
        this.hintImgVisible = visible;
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

    public Object getNameImg() {
        return nameImg;
    }

    public int getNameImgWidth() {
        return nameImgWidth;
    }

    public int getNameMargin() {
        return nameMargin;
    }

    public CharSequence getHint() {
        return hint;
    }

    public boolean isHintBold() {
        return hintBold;
    }

    public int getHintColor() {
        return hintColor;
    }

    public float getHintSize() {
        return hintSize;
    }

    public Object getHintImg() {
        return hintImg;
    }

    public int getHintImgWidth() {
        return hintImgWidth;
    }

    public boolean isHintImgVisible() {
        return hintImgVisible;
    }

    public int getHintMargin() {
        return hintMargin;
    }
}
