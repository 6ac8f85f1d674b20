/*
 * Reads display values from the application's resources and adjusts views and windows so content
 * can sit under a status bar or fill the whole screen.
 */
package com.melvolor.dapp.util;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.melvolor.dapp.Dapp;

/**
 * 屏幕相关
 */
public class Screen {

    /**
     * 屏幕宽度 (像素)
     */
    public static int getWidth() {
        return Dapp.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度 (像素)
     */
    public static int getStatusBarHeight() {
        Resources res = Dapp.getContext().getResources();
        // The status bar height is a framework dimen looked up by name; getIdentifier gives 0 when
        // the dimen is absent, and the method then returns 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * 状态栏透明时, 给 view 加上状态栏高度的上边距
     */
    public static void marginSmart(View view) {
        // The layout params must be MarginLayoutParams or the cast throws; the height is added to
        // the margin rather than set, so calling this twice on one view adds it twice.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin += getStatusBarHeight();
        view.setLayoutParams(params);
    }

    /**
     * 全屏, 隐藏状态栏
     */
    public static void setFull(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
