/*
 * Reports and clears Glide's on-disk image cache. getCacheSize sums the file sizes under Glide's
 * photo cache folder recursively and formats the total, while clearImageDiskCache moves the clear
 * off the main thread when needed.
 */
package com.melvolor.dapp.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片磁盘缓存的大小和清理
 */
public class GlideCacheUtil {

    /**
     * Created lazily on the first getInstance call; the object holds no state.
     */
    private static GlideCacheUtil instance;

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 缓存大小, 例如 "0.0Byte"、"1.25MB"
     */
    public String getCacheSize(Context context) {
        return formatSize(getFolderSize(Glide.getPhotoCacheDir(context)));
    }

    /**
     * 清除磁盘缓存, Glide 要求在子线程执行
     */
    public void clearImageDiskCache(final Context context) {
        // Using the application context keeps the background thread from holding on to an
        // activity.
        final Context app = context.getApplicationContext();
        // Glide's clearDiskCache must not run on the main thread, so a main-thread caller gets a
        // new thread and returns before the clear has finished.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(app).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(app).clearDiskCache();
        }
    }

    private long getFolderSize(File file) {
        // A missing file or folder counts as 0 bytes.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null on an I/O error, and such a folder then adds nothing.
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private String formatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        // Below 1 KB the raw double is printed, so 512 bytes gives "512.0Byte".
        if (size < 1024) return size + "Byte";
        int i = -1;
        // Each pass divides by 1024 and moves up one unit, stopping at TB: 1310720 becomes 1280
        // (KB) and then 1.25, giving "1.25MB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
