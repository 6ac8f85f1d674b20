/*
 * Static shortcuts for reading Android resources and theme attributes and for converting between
 * dip and pixels. Most lookups go through the application context (Dapp.getContext() or
 * Dapp.instance) rather than an Activity, so theme attributes resolve against the application's
 * theme. Every method that obtains a TypedArray recycles it before returning. The conversion pair
 * toPixel and toDip uses the display density; toPixel rounds, while toDip and getDip return the
 * exact quotient.
 */
package com.melvolor.dapp.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvolor.dapp.Dapp;

public class Res {

    /**
     * 解析资源布局 使用方式: Res.inflate(parent, R.layout.xxx)
     *
     * @param parent 父节点 类似recyclerView 等控件
     * @return view
     */
    public static View inflate(ViewGroup parent, @LayoutRes int layoutResID) {
        // Passing the parent with attachToRoot false applies the parent's layout params to the
        // root view without adding it, which is what adapters such as RecyclerView expect.
        return LayoutInflater.from(parent.getContext()).inflate(layoutResID, parent, false);
    }

    public static View inflate(Context context, @LayoutRes int layoutResID) {
        // With a null root, the layout params written on the layout's root element are not
        // applied.
        return LayoutInflater.from(context).inflate(layoutResID, null);
    }

    /**
     * * 获取strings.xml下配置的字符串,使用方式 Res.getString(R.string.xxx);
     *
     * @param id @StringRes
     * @return 配置的字符串
     */
    @NonNull
    public static String getString(@StringRes final int id) {
        return Dapp.getContext().getString(id);
    }

    /**
     * * 获取strings.xml下配置字符串数组,使用方式 Res.getStringArray(R.array.xxx);
     *
     * @return 字符串数组
     */
    @NonNull
    public static String[] getStringArray(@ArrayRes final int id) {
        return Dapp.instance.getResources().getStringArray(id);
    }

    /**
     * * 获取Drawable,使用方式 Res.getDrawable(R.drawable.xxx);
     *
     * @param id @DrawableRes
     * @return 配置Drawable
     */
    @NonNull
    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(Dapp.getContext(), id);
    }

    /**
     * * 获取Drawable下图片id数组,使用方式 Res.getIdArray(R.array.xxx);
     * 资源如下:
     * <?xml version="1.0" encoding="utf-8"?>
     * <resources>
     * <array name="demo_image_icon">
     * <item>@drawable/demo_image_1</item>
     * <item>@drawable/demo_image_2</item>
     * <item>@drawable/demo_image_3</item>
     * </array>
     * </resources>
     *
     * @return 图片id数组
     */
    @NonNull
    public static int[] getIdArray(@ArrayRes int id) {
        // Items that are not resource references give 0. The TypedArray must be recycled before
        // returning.
        TypedArray ar = Dapp.instance.getResources().obtainTypedArray(id);
        int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        return resIds;
    }

    /**
     * * 获取integer数组,使用方式 Res.getIntArray(R.array.xxx);
     * <?xml version="1.0" encoding="utf-8"?>
     * <resources>
     * <array name="demo_image_icon">
     * <item>0</item>
     * <item>1</item>
     * <item>2</item>
     * </array>
     * </resources>
     *
     * @return integer数组
     */
    @NonNull
    public static int[] getIntArray(int arrayId) {
        return Dapp.instance.getResources().getIntArray(arrayId);
    }

    /**
     * * 获取colors.xml下配置color,使用方式 Res.getColor(R.color.xxx)
     *
     * @return 颜色值
     */
    @ColorInt
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(Dapp.getContext(), id);
    }

    /**
     * * 根据属性Id获取颜色 使用方式 Res.getAttrColor(R.attr.xxx)
     *
     * @return 颜色值,未配置时为-1
     */
    @ColorInt
    public static int getAttrColor(@AttrRes int id) {
        TypedArray array = Dapp.instance.obtainStyledAttributes(new int[]{id});
        // Falls back to -1 when the theme does not define the attribute.
        int color = array.getColor(0, -1);
        array.recycle();
        return color;
    }

    /**
     * * 获取dimens.xml下配置的Dimensions ,使用方式 Res.getPixel(R.dimen.xxx);
     *
     * @return int
     */
    public static int getPixel(@DimenRes int id) {
        return Dapp.instance.getResources().getDimensionPixelSize(id);
    }

    public static int getAttrPixel(@AttrRes int id) {
        TypedArray array = Dapp.instance.obtainStyledAttributes(new int[]{id});
        // The dimension is truncated, not rounded: 10.7 px becomes 10.
        int pixel = (int) array.getDimension(0, 0);
        array.recycle();
        return pixel;
    }

    /**
     * * 获取属性下配置的Drawable ,使用方式 Res.getAttrDrawable(R.attr.xxx);
     *
     * @param id 属性id
     * @return Drawable
     */
    public static Drawable getAttrDrawable(@AttrRes int id) {
        TypedArray array = Dapp.instance.obtainStyledAttributes(new int[]{id});
        Drawable drawable = array.getDrawable(0);
        array.recycle();
        return drawable;
    }


    /**
     * 获取属性下配置Dimensions(dip) 使用方式 Res.getAttrDip(R.attr.xxx);
     *
     * @param id 属性id
     * @return 配置的高度
     */
    public static float getAttrDip(@AttrRes int id) {
        // Goes through the truncated pixel value: 10.7 px at density 2 becomes 10 px, then 5.0
        // dip.
        return toDip(getAttrPixel(id));
    }

    public static float getDip(@DimenRes int id) {
        // getDimensionPixelSize rounds to a whole pixel before the division, so the result can
        // differ slightly from the declared dp.
        return Dapp.instance.getResources().getDimensionPixelSize(id) /
                Dapp.instance.getResources().getDisplayMetrics().density;
    }


    /**
     * dip转换为像素,四舍五入
     *
     * @return 像素值
     */
    public static int toPixel(float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 12 dip at density 2.625 is
        // 31.5, which becomes 32.
        return (int) (dip * Dapp.instance.getResources().getDisplayMetrics().density + 0.5);
    }

    public static float toDip(int pixel) {
        // No rounding: 33 px at density 2.75 gives 12.0 dip.
        return pixel / Dapp.instance.getResources().getDisplayMetrics().density;


    }
}
