// Stand-in for Sofia's com.yanzhenjie.sofia.Sofia: status and navigation bar colours and flags on the
// activity's window (API 21+; older systems keep their bars).
package com.yanzhenjie.sofia;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Sofia {

    private final Window window;

    private Sofia(Activity activity) {
        window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public static Sofia with(Activity activity) {
        return new Sofia(activity);
    }

    /** Lays the content out under the status bar. */
    public Sofia invasionStatusBar() {
        setUiFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
        return this;
    }

    /** White status bar icons and text. */
    public Sofia statusBarLightFont() {
        if (Build.VERSION.SDK_INT >= 23) setUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false);
        return this;
    }

    public Sofia statusBarBackground(int color) {
        if (Build.VERSION.SDK_INT >= 21) window.setStatusBarColor(color);
        return this;
    }

    public Sofia navigationBarBackground(int color) {
        if (Build.VERSION.SDK_INT >= 21) window.setNavigationBarColor(color);
        return this;
    }

    private void setUiFlag(int flag, boolean on) {
        if (Build.VERSION.SDK_INT < 21) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
