/*
 * Opens the phone dialer with the number filled in; ACTION_DIAL does not place the call, so no
 * call permission is needed.
 */
package com.melvolor.dapp.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 其他工具
 */
public class Util {

    /**
     * 打开拨号页面
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }
}
