/*
 * Describes a row with three groups of settings, named name, edit and hint, plus an optional
 * action callback. The constructor fills every group's defaults through Res and the InputType and
 * EditorInfo constants. Each setter overwrites one field, and most return this so calls chain.
 * Margins, widths, heights and padding are converted by Res.toPixel when set, while text sizes are
 * kept as passed. Getters return the stored values unchanged.
 */
package com.melvolor.dapp.ui.line;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Res;

public class EditorLine extends Line<EditorLine> {

    private CharSequence name;
    private boolean nameBold;
    private int nameColor;
    private float nameSize;
    private Object nameImg;
    private int nameImgWidth;
    private int nameMargin;     //名字的尾边界

    private boolean editBold;
    private CharSequence editText;
    private CharSequence editHint;
    private int editWidth;
    private int editHeight;
    private int editMargin;
    private int editColor;
    private int editHintColor;
    private float editSize;
    private int editPadding;
    private int editLength;
    /**
     * Holds InputType bits: a class such as TYPE_CLASS_TEXT, optionally ORed with a variation such
     * as password.
     */
    private int editType;
    /**
     * An EditorInfo IME action or option value; the default IME_NULL sets none.
     */
    private int editIme;
    private Drawable editBackground;

    private CharSequence hint;
    private boolean hintBold;
    private int hintColor;
    private float hintSize;
    private Object hintImg;
    private int hintImgWidth;
    private boolean hintImgVisible;

    /**
     * Optional callback that receives the EditText and this line; it stays null until
     * setOnEditorActionListener is called.
     */
    private OnEditorActionListener listener;

    public EditorLine() {
        // 5 is this class's inherited type code, distinct from the values the other line classes
        // assign.
        type = 5;
        nameBold = false;
        nameColor = Res.getAttrColor(R.attr.android_color_body);
        nameSize = Res.getAttrDip(R.attr.android_size_h3);
        nameMargin = Res.getAttrPixel(R.attr.android_margin_small);
        nameImgWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

        editBold = false;
        // The default width goes through the same Res.toPixel conversion as setEditWidth, so
        // setEditWidth(100F) reproduces it.
        editWidth = Res.toPixel(100.0F);
        editHeight = Res.getAttrPixel(R.attr.android_size_line);
        editMargin = Res.getAttrPixel(R.attr.android_margin_small);
        editColor = Res.getAttrColor(R.attr.android_color_body);
        editHintColor = Res.getAttrColor(R.attr.android_color_hint);
        editSize = Res.getAttrDip(R.attr.android_size_h3);
        editMargin = Res.getAttrPixel(R.attr.android_margin_small);
        editPadding = Res.getAttrPixel(R.attr.android_padding_small);
        editType = InputType.TYPE_CLASS_TEXT;
        editIme = EditorInfo.IME_NULL;
        // Resolved to a Drawable object now, and getEditBackground returns that same object each
        // time until a setter replaces it.
        editBackground = Res.getDrawable(R.drawable.abc_edit_text_material);

        hintBold = false;
        // The hint color default comes from the colorAccent color resource through Res.getColor,
        // not from an R.attr attribute like the other colors here.
        hintColor = Res.getColor(R.color.colorAccent);
        hintSize = Res.getAttrDip(R.attr.android_size_h3);
        hintImg = R.drawable.android_next;
        hintImgWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        // The hint image starts visible with the android_next drawable id; setHintImg(null) or
        // setHintImgVisible(false) hides it.
        hintImgVisible = true;
    }

    public EditorLine setName(CharSequence name) {
        this.name = name;
        return this;
    }

    public EditorLine setNameBold(boolean bold) {
        nameBold = bold;
        return this;
    }

    public EditorLine setNameColor(String color) {
        nameColor = Color.parseColor(color);
        return this;
    }

    public EditorLine setNameColor(@ColorInt int color) {
        nameColor = color;
        return this;
    }

    public EditorLine setNameSize(float size) {
        this.nameSize = size;
        return this;
    }

    public EditorLine setNameMargin(float margin) {
        this.nameMargin = Res.toPixel(margin);
        return this;
    }

    public EditorLine setNameImg(Object img) {
        this.nameImg = img;
        return this;
    }

    public EditorLine setNameImgWidth(float width) {
        this.nameImgWidth = Res.toPixel(width);
        return this;
    }

    /**
     * Stores the int that Res.toPixel gives for width; getEditWidth returns that int, not the
     * float passed in.
     */
    public EditorLine setEditWidth(float width) {
        this.editWidth = Res.toPixel(width);
        return this;
    }

    public EditorLine setEditHeight(float height) {
        this.editHeight = Res.toPixel(height);
        return this;
    }

    public EditorLine setEditText(CharSequence text) {
        this.editText = text;
        return this;
    }

    /**
     * Returns void, unlike most setters here, so it cannot sit inside a chain and has to be called
     * as its own statement.
     */
    public void setEditHint(CharSequence hint) {
        this.editHint = hint;
    }

    /**
     * Also returns void, so a chain must end before this call.
     */
    public void setEditBold(boolean bold) {
        this.editBold = bold;
    }

    public EditorLine setEditColor(String color) {
        this.editColor = Color.parseColor(color);
        return this;
    }

    public EditorLine setEditColor(@ColorInt int color) {
        this.editColor = color;
        return this;
    }

    public EditorLine setEditHintColor(String color) {
        this.editHintColor = Color.parseColor(color);
        return this;
    }

    public EditorLine setEditHintColor(@ColorInt int color) {
        this.editHintColor = color;
        return this;
    }

    /**
     * Stored as passed with no Res.toPixel step, unlike width, height, margin and padding.
     */
    public EditorLine setEditSize(float size) {
        this.editSize = size;
        return this;
    }

    public EditorLine setEditMargin(float margin) {
        this.editMargin = Res.toPixel(margin);
        return this;
    }

    public EditorLine setEditPadding(float padding) {
        this.editPadding = Res.toPixel(padding);
        return this;
    }

    /**
     * Stored as given with no range check; it stays 0 when never set.
     */
    public EditorLine setEditLength(int length) {
        this.editLength = length;
        return this;
    }

    /**
     * Replaces the whole InputType value, and the helpers below do the same. For example,
     * setEditPwd() then setEditNumber() leaves TYPE_CLASS_NUMBER without the password variation.
     */
    public EditorLine setEditType(int type) {
        this.editType = type;
        return this;
    }

    public EditorLine setEditNormal() {
        editType = InputType.TYPE_CLASS_TEXT;
        return this;
    }

    public EditorLine setEditNumber() {
        editType = InputType.TYPE_CLASS_NUMBER;
        return this;
    }

    /**
     * Combines the text class with the text password variation bit; a variation only has meaning
     * alongside its own class.
     */
    public EditorLine setEditPwd() {
        editType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        return this;
    }

    /**
     * Uses the number password variation, which pairs with TYPE_CLASS_NUMBER rather than the text
     * class.
     */
    public EditorLine setEditNumberPwd() {
        editType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        return this;
    }

    public EditorLine setEditIme(int ime) {
        editIme = ime;
        return this;
    }

    /**
     * Looks the resource up at once through Res.getDrawable and stores the resulting Drawable,
     * replacing any earlier one.
     */
    public EditorLine setEditBackground(@DrawableRes int resId) {
        editBackground = Res.getDrawable(resId);
        return this;
    }

    public EditorLine setEditBackground(Drawable drawable) {
        editBackground = drawable;
        return this;
    }

    public EditorLine setHint(CharSequence hint) {
        this.hint = hint;
        return this;
    }

    public EditorLine setHintBold(boolean bold) {
        this.hintBold = bold;
        return this;
    }

    public EditorLine setHintColor(String color) {
        this.hintColor = Color.parseColor(color);
        return this;
    }

    public EditorLine setHintColor(@ColorInt int color) {
        this.hintColor = color;
        return this;
    }

    public EditorLine setHintSize(float size) {
        this.hintSize = size;
        return this;
    }

    /**
     * Sets visibility too: a non-null image shows it and null hides it, so call setHintImgVisible
     * afterwards to override that.
     */
    public EditorLine setHintImg(Object img) {
        this.hintImg = img;
        this.hintImgVisible = img != null;
        return this;
    }

    public EditorLine setHintImgWidth(float width) {
        this.hintImgWidth = Res.toPixel(width);
        return this;
    }

    public EditorLine setHintImgVisible(boolean visible) {
        this.hintImgVisible = visible;
        return this;
    }

    public EditorLine setOnEditorActionListener(OnEditorActionListener listener){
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

    public CharSequence getEditText() {
        return editText;
    }

    public CharSequence getEditHint() {
        return editHint;
    }

    public boolean isEditBold() {
        return editBold;
    }

    public int getEditWidth() {
        return editWidth;
    }

    public int getEditHeight() {
        return editHeight;
    }

    public int getEditColor() {
        return editColor;
    }

    public int getEditHintColor() {
        return editHintColor;
    }

    public float getEditSize() {
        return editSize;
    }

    public int getEditMargin() {
        return editMargin;
    }

    public int getEditPadding() {
        return editPadding;
    }

    public int getEditLength() {
        return editLength;
    }

    public int getEditType() {
        return editType;
    }

    public int getEditIme() {
        return editIme;
    }

    public Drawable getEditBackground() {
        return editBackground;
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

    public OnEditorActionListener getOnEditorActionListener(){
        return listener;
    }

    /**
     * This class only stores the implementation; nothing here invokes onEditorAction.
     */
    public interface OnEditorActionListener{
        void onEditorAction(EditText editor,EditorLine line);
    }
}
