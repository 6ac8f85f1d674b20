package com.melvolor.dapp.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Drawable 的生成器
 */
public class Shape {
    
    public static final int LINEAR_GRADIENT = 0; // 线形渐变
    public static final int RADIAL_GRADIENT = 1; // 放射性渐变
    public static final int SWEEP_GRADIENT = 2; // 扫描性渐变
    
    /**
     * Width and height of 0 leave the drawable without an intrinsic size of its own.
     */
    private float width; // 宽
    private float height; // 高
    private int strokeWidth; // 边框粗细
    private ColorStateList solidColor; // 背景颜色
    private ColorStateList strokeColor; // 边框颜色
    private float cornerRadius; // 圆角半径
    private float[] cornerRadii; // 圆角半径
    private float dashWidth; // 虚线长度
    private float dashGap; // 虚线间隔
    private int shape; // 形状
    private float radius; // 半径
    private float gradientRadius; // 渐变半径
    private float gradientCenterX; // 渐变中心点横坐标(范围是[0,1])
    private float gradientCenterY; // 渐变中心点纵坐标
    private int gradientType = LINEAR_GRADIENT; // 渐变类型
    @ColorInt private int[] gradientColors; // 渐变颜色
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP; // 渐变方向(从底部到顶部)
    private int alpha = 255; // 透明度
    /**
     * Unused by the build methods, which always create a new GradientDrawable.
     */
    private ShapeDrawable drawable = new ShapeDrawable(); // 可变形Drawable
    
    private Shape() {
    }
    
    /**
     * @return Shape 的新实例
     */
    public static @NonNull
    Shape newInstance() {
        return new Shape();
    }
    
    /**
     * 设置背景颜色
     *
     * @param color 颜色值
     */
    public Shape color(@ColorInt int color) {
        solidColor = ColorStateList.valueOf(color);
        return this;
    }
    
    /**
     * 设置背景颜色
     *
     * @param color 颜色值
     */
    public Shape color(ColorStateList color) {
        solidColor = color;
        return this;
    }
    
    /**
     * 设置 Drawable 宽度
     *
     * @param width 宽度
     */
    public Shape width(float width) {
        this.width = width;
        return this;
    }
    
    /**
     * 设置 Drawable 高度
     *
     * @param height 高度
     */
    public Shape height(float height) {
        this.height = height;
        return this;
    }
    
    /**
     * 设置半径
     *
     * @param radius 半径
     */
    public Shape radius(float radius) {
        this.radius = radius;
        return this;
    }
    
    /**
     * 设置统一的圆角半径
     *
     * @param cornerRadius 圆角半径
     */
    public Shape cornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }
    
    /**
     * 设置四个独立的圆角半径(主要用在只有部分圆角时)
     *
     * @param cornerRadii 圆角半径 ( 左上，右上，右下，左下)
     */
    public Shape cornerRadii(float[] cornerRadii) {
        // The array is kept by reference, so later changes by the caller show up in drawables
        // built afterwards.
        this.cornerRadii = cornerRadii;
        return this;
    }
    
    /**
     * 设置边框粗细
     *
     * @param strokeWidth 边框粗细
     */
    public Shape strokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }
    
    /**
     * 设置边框颜色
     *
     * @param color 颜色值
     */
    public Shape strokeColor(@ColorInt int color) {
        strokeColor = ColorStateList.valueOf(color);
        return this;
    }
    
    /**
     * 设置边框颜色
     *
     * @param color 颜色值
     */
    public Shape strokeColor(ColorStateList color) {
        strokeColor = color;
        return this;
    }
    
    /**
     * 设置虚线长度
     *
     * @param dashWidth 宽度
     */
    public Shape dashWidth(float dashWidth) {
        this.dashWidth = dashWidth;
        return this;
    }
    
    /**
     * 设置虚线间隔
     *
     * @param dashGap 间隔
     */
    public Shape dashGap(float dashGap) {
        this.dashGap = dashGap;
        return this;
    }
    
    /**
     * 设置渐变半径
     *
     * @param gradientRadius 渐变半径
     */
    public Shape gradientRadius(float gradientRadius) {
        this.gradientRadius = gradientRadius;
        return this;
    }
    
    /**
     * 渐变中心点坐标
     *
     * @param centerX X坐标(范围是[0,1])
     * @param centerY Y坐标(范围是[0,1])
     */
    public Shape gradientCenter(float centerX, float centerY) {
        gradientCenterX = centerX;
        gradientCenterY = centerY;
        return this;
    }
    
    /**
     * 设置渐变类型
     *
     * @param type 渐变类型(LINEAR_GRADIENT、RADIAL_GRADIENT)
     */
    public Shape gradientType(@GradientType int type) {
        gradientType = type;
        return this;
    }
    
    /**
     * 设置渐变色
     *
     * @param colors 颜色列表
     */
    public Shape gradientColors(@ColorInt int... colors) {
        // Fewer than two colours leaves any earlier gradient untouched rather than clearing it.
        if (colors.length < 2) return this;
        gradientColors = colors;
        return this;
    }
    
    /**
     * 设置渐变方向
     *
     * @param orientation 渐变方向(从底部到顶部)
     */
    public Shape orientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }
    
    /**
     * 透明度(0~255)
     *
     * @param alpha 0~255之间的值
     */
    public Shape alpha(@IntRange(from = 0, to = 255) int alpha) {
        this.alpha = alpha;
        return this;
    }
    
    /**
     * 根据参数和属性构建不同形状的Drawable
     */
    private Drawable as(int shape) {
        // Passing a null gradientColors yields a plain single-colour drawable; the colour steps
        // below are then the only source of fill and stroke. With gradient colours only the
        // stroke is set below.
        GradientDrawable drawable = new GradientDrawable(orientation, gradientColors); // 渐变色
        drawable.setShape(shape); // 形状
        // Sizes are truncated to whole pixels, so 10.9f becomes 10.
        drawable.setSize((int) width, (int) height); // 大小
        drawable.setGradientRadius(gradientRadius); // 渐变半径
        drawable.setGradientCenter(gradientCenterX, gradientCenterY); // 渐变中心点坐标
        drawable.setGradientType(gradientType); // 渐变类型
        drawable.setAlpha(alpha); // 透明度
        // 背景颜色
        if (gradientColors == null) {
            // ColorStateList overloads of setColor and setStroke exist only from Lollipop on;
            // older releases get the default colour of each list instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setColor(solidColor);
                drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
            } else {
                // Null checks are needed here because getDefaultColor would throw; on the Lollipop
                // path a null list is handed straight to the drawable.
                if (solidColor != null) drawable.setColor(solidColor.getDefaultColor());
                if (strokeColor != null)
                    drawable.setStroke(strokeWidth, strokeColor.getDefaultColor(), dashWidth, dashGap);
            }
        } else if (strokeColor != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
            else
                drawable.setStroke(strokeWidth, strokeColor.getDefaultColor(), dashWidth, dashGap);
        }
        // 设置圆角
        if (cornerRadii != null || cornerRadius > 0) {
            // When both are set, cornerRadii is applied last and wins over the uniform radius.
            if (cornerRadius > 0) drawable.setCornerRadius(cornerRadius);
            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            }
        }
        return drawable;
    }
    
    /**
     * 生成一个矩形的Drawable
     *
     * @return 矩形
     */
    public Drawable asRect() {
        return as(GradientDrawable.RECTANGLE);
    }
    
    /**
     * 生成一个圆形的Drawable
     *
     * @return 圆形
     */
    public Drawable asOval() {
        return as(GradientDrawable.OVAL);
    }
    
    /**
     * 生成一根线的Drawable
     *
     * @return 线
     */
    public Drawable asLine() {
        return as(GradientDrawable.LINE);
    }
    
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({LINEAR_GRADIENT, RADIAL_GRADIENT, SWEEP_GRADIENT})
    public @interface GradientType {
    }
}
