// Stand-in for uguke Logger's com.uguke.logger.Logger: writes to android.util.Log.
package com.uguke.logger;

import android.util.Log;

public class Logger {

    private static final String TAG = "Logger";

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void v(Object object) {
        Log.v(TAG, String.valueOf(object));
    }
}
