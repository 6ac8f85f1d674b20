/*
 * A Glide bitmap transform that rounds the corners of loaded images, using a radius given in dp
 * and held in pixels. Glide tells transforms apart by equals, hashCode and the disk cache key, and
 * all three depend only on the class ID and the radius, so two instances with the same radius
 * share cached results.
 */
package com.melvolor.dapp.widget;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.melvolor.dapp.util.Res;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角图片, 使用方式: new RequestOptions().transform(new GlideRoundTransform(10))
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.melvolor.dapp.widget.GlideRoundTransform";
    /**
     * The ID's bytes are computed once and reused for every cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    // 圆角半径 (像素)
    private final int radius;

    /**
     * @param dp 圆角半径 (dp)
     */
    public GlideRoundTransform(float dp) {
        // Res.toPixel runs once here, so the radius and the cache key follow the density at the
        // time of construction.
        radius = Res.toPixel(dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; only the corners change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is added as 4 big-endian bytes, so radii of 20 and 21 give different keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }
}
