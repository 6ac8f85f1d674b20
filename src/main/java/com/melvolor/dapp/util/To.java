/*
 * Shows short text toasts through one shared instance that is created on first use. That instance
 * keeps a single Toast, so each call puts the new text into it and shows it again rather than
 * building a fresh toast. show(msg) passes to show(msg, alignMode) with bottom alignment. The
 * class also sets up a styled TextView or a LinearLayout according to its type field, and a static
 * helper rounds a Double to two decimals.
 */
package com.melvolor.dapp.util;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvolor.dapp.Dapp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * Toast 的工具类
 */
public class To {
    
    public static final int TYPE_COMMON = 0;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_MOVING = 2;
    /**
     * Starting value of the type field, which initUi reads.
     */
    @Type
    public static final int TYPE_DEFAULT = TYPE_SINGLE;
    
    /**
     * The static instance holds a Toast and views, which lint reports as a possible context leak.
     */
    @SuppressLint("StaticFieldLeak")
    private static To instance;
    
    // 显示文字
    private Toast toast;
    
    
    /**
     * In initUi, COMMON and SINGLE both take the TextView branch, and only MOVING builds the
     * LinearLayout.
     */
    private int type = TYPE_DEFAULT;
    private TextView content;
    private LinearLayout container;
    private LinkedList<Integer> durations = new LinkedList<>();
    /**
     * A scheduler with one worker thread, whose factory wraps each task in a plain new Thread.
     */
    private ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r);
        }
    });
    
    
    private To() {
    }
    
    /**
     * 显示文字
     *
     * @param msg       显示文字
     * @param alignMode false:靠下边、true:靠上边
     */
    public static void show(CharSequence msg, boolean alignMode) {
        // The instance and the Toast are made on the first call only, and every later call reuses
        // them.
        if (instance == null) instance = new To();
        if (instance.toast == null)
            instance.toast = Toast.makeText(Dapp.getContext(), msg, Toast.LENGTH_SHORT);
        // Text and duration are set again on every call because the reused Toast may still hold an
        // earlier message.
        instance.toast.setText(msg);
        instance.toast.setDuration(Toast.LENGTH_SHORT);
        // 设置靠下或靠上，横向偏移为 0 像素，纵向偏移为 80dp
        instance.toast.setGravity(alignMode ? Gravity.TOP : Gravity.BOTTOM, 0, Res.toPixel(80));
        instance.toast.show();
    }
    
    /**
     * 显示文字
     *
     * @param msg 显示文字
     */
    public static void show(CharSequence msg) {
        // false selects Gravity.BOTTOM in the two-argument overload.
        show(msg, false);
    }
    
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_COMMON, TYPE_SINGLE, TYPE_MOVING})
    public @interface Type {
    }
    
    private void initUi() {
        if (type == TYPE_COMMON || type == TYPE_SINGLE) {
            // The TextView is created once with a fixed 300 by 120 layout size, while text size
            // and colours are applied again on each call.
            if (content == null) {
                content = new TextView(Dapp.getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(300, 120);
                content.setLayoutParams(params);
            }
            content.setTextSize(14);
            content.setTextColor(Color.parseColor("#F0F0F0"));
            content.setBackgroundColor(Color.GRAY);
        } else {
            if (container == null) {
                container = new LinearLayout(Dapp.getContext());
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(params);
            }
        }
    }

    /**
     * Rounds through text with two decimals, for example 3.14159 gives 3.14; a null argument makes
     * format throw. The text always takes a decimal point, whatever the device's locale writes.
     */
    public static Double toDf(Double value){
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        return Double.valueOf(df.format(value));
    }
}
