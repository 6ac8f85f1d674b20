/*
 * Holds the settings for a row with a label, an optional image and a switch; the type code 3 set
 * in its initializer lets a renderer tell it apart. Label and switch defaults come from theme
 * attributes and app colors. Chained setters return this as ToggleLine so they mix freely with the
 * inherited Line setters, and the renderer reads every value back through getters. The stored
 * listener is given both the SwitchButton and this row.
 */
package com.melvolor.dapp.ui.line;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.widget.LinearLayout;

import com.kyleduo.switchbutton.SwitchButton;
import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Res;

public class ToggleLine extends Line<ToggleLine> {

    private CharSequence name;
    private boolean nameBold;//Set display the first field font to bold
    private int nameColor;
    private float nameSize;
    private int nameMargin;

    /**
     * Kept as a plain Object, so the caller may pass any image source; which kinds work depends on
     * the code that reads it.
     */
    private Object nameImg;
    private int nameImgWidth;//Name image width

    /**
     * Initial switch state; false unless setBtnChecked is called.
     */
    private boolean btnChecked ;
    private boolean btnMaterial ;
    private int btnWidth;
    private int btnHeight;
    private int btnBackColor;
    private int btnFontColor;

    private OnCheckedChangeListener listener;//The state of switching event listeners

    {
        this.type = 3;

        nameBold = false;
        nameColor = Res.getAttrColor(R.attr.android_color_body);
        // nameSize is kept as a dip value, and setNameSize stores its argument unconverted. By
        // contrast, nameMargin and the button sizes are held in pixels.
        nameSize = Res.getAttrDip(R.attr.android_size_h3);
        nameMargin = Res.getAttrPixel(R.attr.android_margin_small);

        // WRAP_CONTENT (-2) means the image keeps its own width until setNameImgWidth stores an
        // explicit converted width.
        nameImgWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

        // The default 48 by 32 switch size goes through Res.toPixel, the same conversion the width
        // and height setters apply.
        btnWidth= Res.toPixel(48);
        btnHeight=Res.toPixel(32);
        btnBackColor= Res.getColor(R.color.colorPrimary);
        btnFontColor= Res.getColor(R.color.colorAccent);
        btnMaterial=false;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setName(CharSequence name) {
        this.name = name;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setNameBold(boolean bold) {
        this.nameBold = bold;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setNameColor(String color) {
        this.nameColor = Color.parseColor(color);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setNameColor(@ColorInt int color) {
        this.nameColor = color;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setNameSize(float size) {
        // Stored as given with no Res.toPixel, matching the dip default from the initializer.
        this.nameSize = size;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setNameMargin(float margin) {
        this.nameMargin = Res.toPixel(margin);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setNameImg(Object res) {
        this.nameImg = res;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setNameImgWidth(float width) {
        // Overwrites the WRAP_CONTENT default with a converted width; there is no setter to
        // restore wrapping.
        this.nameImgWidth = Res.toPixel(width);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setBtnChecked(boolean checked) {
        this.btnChecked = checked;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setBtnMaterial(boolean material) {
        this.btnMaterial = material;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setBtnWidth(float width) {
        this.btnWidth = Res.toPixel(width);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setBtnHeight(float height) {
        this.btnHeight = Res.toPixel(height);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setBtnBackColor(String color) {
        // Color.parseColor throws IllegalArgumentException when the string is not a recognised
        // color.
        this.btnBackColor = Color.parseColor(color);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setBtnBackColor(@ColorInt int color) {
        this.btnBackColor = color;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setBtnFontColor(String color) {
        this.btnFontColor = Color.parseColor(color);
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setBtnFontColor(@ColorInt int color) {
        this.btnFontColor = color;
        return this;
    }

    @SuppressWarnings("unchecked")
    public ToggleLine setOnCheckedChangeListener(OnCheckedChangeListener listener) {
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

    public int getNameMargin() {
        return nameMargin;
    }

    public Object getNameImg() {
        return nameImg;
    }

    public int getNameImgWidth() {
        return nameImgWidth;
    }

    public boolean isBtnChecked() {
        return btnChecked;
    }

    public boolean isBtnMaterial() {
        return btnMaterial;
    }

    public int getBtnWidth() {
        return btnWidth;
    }

    public int getBtnHeight() {
        return btnHeight;
    }

    public int getBtnBackColor() {
        return btnBackColor;
    }

    public int getBtnFontColor() {
        return btnFontColor;
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return listener;
    }

    /**
     * The callback gets both the switch view and its row, so one shared listener can read the
     * state from the button and tell which row fired.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChange(SwitchButton button, ToggleLine item);
    }

}
