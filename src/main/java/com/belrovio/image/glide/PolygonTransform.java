/*
 * Glide transformation that center-crops the source to a square whose side is the smaller
 * requested dimension. It then draws a regular polygon inscribed in that square's circle, filled
 * with the square through a shader, onto a pooled ARGB_8888 bitmap. Vertex count and corner
 * radius, together with the class ID, drive equality, hash code and the disk cache key.
 */
package com.belrovio.image.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 把图片居中裁成正方形后切成正多边形（如六边形头像）：deadPoint 为顶点数，
 * 第一个顶点朝正上方；redio 为顶点处的圆角半径（px），0 为尖角。
 */
public class PolygonTransform extends BitmapTransformation {
    private static final String ID = "com.belrovio.image.glide.PolygonTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int deadPoint;
    private final int redio;

    public PolygonTransform(int deadPoint, int redio) {
        this.deadPoint = deadPoint;
        this.redio = redio;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        Bitmap square = TransformationUtils.centerCrop(pool, toTransform, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        float center = size / 2f;
        Path path = new Path();
        for (int i = 0; i < deadPoint; i++) {
            // Vertices start at -90 degrees (straight up) and step by 360/deadPoint degrees. With
            // 6 points and size 200, i = 0 is (100, 0) and i = 1 is (186.6, 50).
            double angle = -Math.PI / 2 + 2 * Math.PI * i / deadPoint;
            float x = (float) (center + center * Math.cos(angle));
            float y = (float) (center + center * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // close() adds the edge from the last vertex back to the first.
        path.close();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        if (redio > 0) {
            // CornerPathEffect rounds each vertex with a radius of redio pixels; a value of 0 or
            // below keeps sharp corners.
            paint.setPathEffect(new CornerPathEffect(redio));
        }
        Canvas canvas = new Canvas(result);
        canvas.drawPath(path, paint);
        canvas.setBitmap(null);
        // The input is left alone when centerCrop returns it unchanged; otherwise the intermediate
        // square goes back to the pool.
        if (square != toTransform) {
            pool.put(square);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PolygonTransform)) {
            return false;
        }
        PolygonTransform other = (PolygonTransform) o;
        return other.deadPoint == deadPoint && other.redio == redio;
    }

    @Override
    public int hashCode() {
        return (ID.hashCode() * 31 + deadPoint) * 31 + redio;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight key bytes: deadPoint, then redio, each big-endian.
        messageDigest.update(ByteBuffer.allocate(8).putInt(deadPoint).putInt(redio).array());
    }
}
