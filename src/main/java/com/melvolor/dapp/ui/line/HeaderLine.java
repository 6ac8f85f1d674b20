/*
 * Describes a row with a head image, a name part and a trailing hint image, plus an optional click
 * callback for the head. The head image has a size, a trailing margin and a circular flag.
 * Defaults are set in the constructor, each setter overwrites one field and returns this for
 * chaining, and getters return the stored values. Unlike the other lines with a hint image, the
 * hint image starts hidden here.
 */
package com.melvolor.dapp.ui.line;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Res;

public class HeaderLine extends Line<HeaderLine> {

    private CharSequence name;
    private boolean nameBold;
    private int nameColor;
    private float nameSize;
    private Object nameImg;
    private int nameImgWidth;
    private int nameMargin;     //名字的尾边界

    private Object hintImg;
    private int hintImgWidth;
    private boolean hintImgVisible;

    /**
     * Null until setHeadImg is called; the field accepts any object, and nothing here checks its
     * kind.
     */
    private Object headImg;
    /**
     * The constructor does not set this, so it stays 0 until setHeadImgSize stores the Res.toPixel
     * result of the given size.
     */
    private int headImgSize;
    private int headMargin;     //头像的尾边界
    private boolean headCircular;

    private OnHeadClickListener listener;

    public HeaderLine() {
        // Assigns the inherited type code 1; every line class here sets its own.
        type = 1;
        nameBold = false;
        nameColor = Res.getAttrColor(R.attr.android_color_body);
        nameSize = Res.getAttrDip(R.attr.android_size_h3);
        nameMargin = Res.getAttrPixel(R.attr.android_margin_small);
        nameImgWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

        hintImg = R.drawable.android_next;
        hintImgWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Hidden by default even though hintImg holds the android_next id;
        // setHintImgVisible(true), or setHintImg with a non-null value, shows it.
        hintImgVisible = false;

        headMargin = Res.getAttrPixel(R.attr.android_margin_small);
        // Heads default to circular; setHeadCircular(false) turns that off.
        headCircular = true;
    }

    public HeaderLine setName(CharSequence name) {
        this.name = name;
        return this;
    }

    public HeaderLine setNameBold(boolean bold) {
        nameBold = bold;
        return this;
    }

    public HeaderLine setNameColor(String color) {
        nameColor = Color.parseColor(color);
        return this;
    }

    public HeaderLine setNameColor(@ColorInt int color) {
        nameColor = color;
        return this;
    }

    public HeaderLine setNameSize(float size) {
        this.nameSize = size;
        return this;
    }

    public HeaderLine setNameMargin(float margin) {
        this.nameMargin = Res.toPixel(margin);
        return this;
    }

    public HeaderLine setNameImg(Object img) {
        this.nameImg = img;
        return this;
    }

    public HeaderLine setNameImgWidth(float width) {
        this.nameImgWidth = Res.toPixel(width);
        return this;
    }

    /**
     * Order matters: setHintImg with a non-null value turns visibility on, so an earlier
     * setHintImgVisible(false) is lost.
     */
    public HeaderLine setHintImg(Object img) {
        this.hintImg = img;
        this.hintImgVisible = img != null;
        return this;
    }

    public HeaderLine setHintImgWidth(float width) {
        this.hintImgWidth = Res.toPixel(width);
        return this;
    }

    public HeaderLine setHintImgVisible(boolean visible) {
        this.hintImgVisible = visible;
        return this;
    }

    public HeaderLine setHeadImg(Object img) {
        this.headImg = img;
        return this;
    }

    /**
     * Converts through Res.toPixel, unlike setNameSize, which keeps its float as passed.
     */
    public HeaderLine setHeadImgSize(float size) {
        this.headImgSize = Res.toPixel(size);
        return this;
    }

    public HeaderLine setHeadMargin(float margin) {
        this.headMargin = Res.toPixel(margin);
        return this;
    }

    public HeaderLine setHeadCircular(boolean circular) {
        this.headCircular = circular;
        return this;
    }

    public HeaderLine setOnHeadClickListener(OnHeadClickListener listener) {
        this.listener = listener;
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

    public Object getHintImg() {
        return hintImg;
    }

    public int getHintImgWidth() {
        return hintImgWidth;
    }

    public boolean isHintImgVisible() {
        return hintImgVisible;
    }

    public Object getHeadImg() {
        return headImg;
    }

    public int getHeadImgSize() {
        return headImgSize;
    }

    public int getHeadMargin() {
        return headMargin;
    }

    public boolean isHeadCircular() {
        return headCircular;
    }

    public OnHeadClickListener getOnHeadClickListener() {
        return listener;
    }

    /**
     * Callback that receives the ImageView for the head and this line; this class only stores it.
     */
    public interface OnHeadClickListener {
        void onHeadClick(ImageView head, HeaderLine line);
    }
}
