// Stand-in for OkGo's HttpUtils (com.lzy.okgo.utils), written for this app: the file name of a
// download.
package com.lzy.okgo.utils;

import android.text.TextUtils;

public class HttpUtils {

    /** From Content-Disposition's filename, else the URL's last path segment. */
    public static String getNetFileName(okhttp3.Response response, String url) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int i = disposition.toLowerCase().indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + 9).split(";")[0].replace("\"", "").trim();
                if (!TextUtils.isEmpty(name)) return name;
            }
        }
        String path = url.split("[?#]")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        return TextUtils.isEmpty(name) ? "download_" + System.currentTimeMillis() : name;
    }
}
