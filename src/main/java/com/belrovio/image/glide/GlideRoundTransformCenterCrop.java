/*
 * Glide bitmap transformation that center-crops through CenterCrop, then paints the crop through a
 * shader into a rounded rectangle on a pooled ARGB_8888 bitmap, leaving the corners transparent.
 * Equality, hash code and the disk cache key all derive from the class ID and radiusDp, so Glide
 * reuses cached results for the same radius.
 */
package com.belrovio.image.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 先居中裁剪再切圆角，圆角半径以 dp 计。
 */
public class GlideRoundTransformCenterCrop extends CenterCrop {
    private static final String ID = "com.belrovio.image.glide.GlideRoundTransformCenterCrop";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radiusDp;
    private final float radius;

    public GlideRoundTransformCenterCrop(int radiusDp) {
        this.radiusDp = radiusDp;
        // The px radius uses the system display density: 8 dp at density 3.0 gives 24 px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = super.transform(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        // Alpha must be enabled so the corners outside the rounded rectangle stay transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, cropped.getWidth(), cropped.getHeight()), radius, radius, paint);
        canvas.setBitmap(null);
        // CenterCrop can return the input unchanged, so only a separate intermediate bitmap goes
        // back to the pool and the input is left alone.
        if (cropped != toTransform) {
            pool.put(cropped);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransformCenterCrop && ((GlideRoundTransformCenterCrop) o).radiusDp == radiusDp;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusDp;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Key bytes are the ID followed by radiusDp as four big-endian bytes, ByteBuffer's default
        // order.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusDp).array());
    }
}
