/*
 * Draws an activity's whole window into a new bitmap.
 */
package com.melvolor.dapp.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 截取整个页面
     */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Needs a window that has been laid out, since a width or height of 0 makes createBitmap
        // throw; at ARGB_8888, 720×1280 takes about 3.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
