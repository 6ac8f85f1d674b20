/*
 * Describes one row of a settings-style list as a mutable configuration object, which a renderer
 * reads back through the getters. Static factories create the concrete row kinds. Every setter
 * returns the object cast to T so calls chain on the subclass type; this holds only when each
 * subclass names itself as T, as ToggleLine does with Line<ToggleLine>. An instance initializer
 * fills height, divider, side margins and background from theme attributes before any setter runs.
 * Size setters take a float and store Res.toPixel of it, so getters return converted ints. clone
 * copies the fields but resets the background.
 */
package com.melvolor.dapp.ui.line;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.melvolor.dapp.R;
import com.melvolor.dapp.util.Res;

public class Line<T extends Line> implements Cloneable {

    public static LabelLine label(String name) {
        return new LabelLine().setName(name);
    }

    public static CommonLine common(String name) {
        return new CommonLine().setName(name);
    }

    public static ButtonLine button(String name) {
        return new ButtonLine().setName(name);
    }

    public static HeaderLine head(String name) {
        return new HeaderLine().setName(name);
    }

    public static ToggleLine toggle(String name) {
        return new ToggleLine().setName(name);
    }

    /**
     * The editor row is the only factory product created without a name.
     */
    public static EditorLine edit() {
        return new EditorLine();
    }

    /**
     * Builds exactly the same ToggleLine as toggle, so the two factories are interchangeable.
     */
    public static ToggleLine switchButton(String name) {
        return new ToggleLine().setName(name);
    }

    public static CustomLine custom(View view) {
        return new CustomLine(view);
    }

    /**
     * Passes the parent and layout resource straight to CustomLine instead of an existing view.
     */
    public static CustomLine custom(ViewGroup parent, @LayoutRes int layout) {
        return new CustomLine(parent, layout);
    }

    /**
     * Row kind code: it stays 0 here and is set by each subclass initializer, e.g. ToggleLine sets
     * 3. It has no setter, so callers can only read it.
     */
    protected int type;

    private int id;
    private int height;

    private int dividerType;//分割线方向：0 两边，1 顶部，2 底部，3 无
    private int dividerColor;//分割线颜色
    private int dividerHeight;//分割线高度（顶部或者底部）
    private int dividerMarginLeft;//分割线左边距
    private int dividerMarginRight;//分割线右边距

    private int marginTop;//top空出区域
    private int marginLeft;//左边空出区域
    private int marginRight;//右边空出区域
    private int marginBottom;//底边空出区域

    private Drawable background;//line的背景
    /**
     * Arbitrary caller payload carried with the row; nothing in this class reads it.
     */
    private Object obj;

    {
        // Theme defaults: the divider sits at the bottom (type 2) and the content margin is
        // applied left and right. Top and bottom margins and the divider side margins stay 0 until
        // set.
        height = Res.getAttrPixel(R.attr.android_size_line);
        dividerColor = Res.getAttrColor(R.attr.android_color_divider);
        dividerHeight = Res.getAttrPixel(R.attr.android_size_divider);
        dividerType = 2;
        marginLeft = Res.getAttrPixel(R.attr.android_margin_content);
        marginRight = Res.getAttrPixel(R.attr.android_margin_content);
        background = Res.getDrawable(R.drawable.android_bg_line);
    }

    @SuppressWarnings("unchecked")
    public T setId(int id) {
        this.id = id;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setHeight(float height) {
        // Stored converted, so setHeight(48) keeps Res.toPixel(48) and getHeight returns that int,
        // not 48.
        this.height = Res.toPixel(height);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setBackground(Drawable background) {
        this.background = background;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setBackground(@DrawableRes int res) {
        this.background = Res.getDrawable(res);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setBackgroundColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for a string it cannot parse.
        this.background = new ColorDrawable(Color.parseColor(color));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setBackgroundColor(@ColorInt int color) {
        this.background = new ColorDrawable(color);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDividerBoth() {
        this.dividerType = 0;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDividerTop() {
        this.dividerType = 1;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDividerBottom() {
        this.dividerType = 2;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDividerNone() {
        this.dividerType = 3;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDividerColor(String color) {
        // Same parsing rule as setBackgroundColor(String): an unparseable string throws before the
        // field changes.
        this.dividerColor = Color.parseColor(color);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDividerColor(@ColorInt int color) {
        this.dividerColor = color;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDividerHeight(float height) {
        this.dividerHeight = Res.toPixel(height);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDividerMarginLeft(float margin) {
        this.dividerMarginLeft = Res.toPixel(margin);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setDividerMarginRight(float margin) {
        this.dividerMarginRight = Res.toPixel(margin);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setMarginTop(float margin) {
        this.marginTop = Res.toPixel(margin);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setMarginLeft(float margin) {
        this.marginLeft = Res.toPixel(margin);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setMarginRight(float margin) {
        this.marginRight = Res.toPixel(margin);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setMarginBottom(float margin) {
        this.marginBottom = Res.toPixel(margin);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setObj(Object obj) {
        this.obj = obj;
        return (T) this;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public int getHeight() {
        return height;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getDividerType() {
        return dividerType;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getDividerMarginLeft() {
        return dividerMarginLeft;
    }

    public int getDividerMarginRight() {
        return dividerMarginRight;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginLeft() {
        return marginLeft;
    }

    public int getMarginRight() {
        return marginRight;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T clone() {
        try {
            // Object.clone copies fields shallowly, so the copy would hold the same Drawable
            // reference as the original. Calling setBackground replaces it with the default line
            // drawable resource, so a custom background set on the original is not carried into
            // the copy.
            T copy = (T) super.clone();
            copy.setBackground(R.drawable.android_bg_line);
            return copy;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Line implements Cloneable, so this fallback is reached only if super.clone throws; it
        // then hands back the original object rather than a copy.
        return (T) this;
    }

}
