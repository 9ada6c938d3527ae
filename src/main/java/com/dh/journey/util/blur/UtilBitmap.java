/*
 * Converts drawables to bitmaps, tints bitmaps with a color layer and blurs them. blurImageView
 * ties these together: it takes an ImageView's drawable, shrinks it by SCREEN_BLUR_SCALE, blurs it
 * with a scaled radius and sets the tinted result back. blur runs three horizontal and vertical
 * passes of boxBlur over ARGB int arrays.
 */
package com.dh.journey.util.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 位图工具: Drawable 转 Bitmap, 叠加颜色蒙层, 模糊
 */
public class UtilBitmap {

    /**
     * 截屏模糊前先缩小的倍数, 模糊后的图不需要原分辨率
     */
    private static final int SCREEN_BLUR_SCALE = 4;

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // This returns the drawable's own bitmap, not a copy, so callers must not recycle or
        // change it.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; clamping to 1 makes, for example, a
        // ColorDrawable a 1x1 bitmap instead of failing.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 在图片上叠加一层颜色(带透明度), 返回新的 Drawable, 原图不变
     */
    public static Drawable coverColor(Context context, Bitmap bitmap, int color) {
        // The copy is mutable, so drawing on it leaves the input untouched.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // drawColor blends with source-over, so the alpha channel of color sets how strongly the
        // tint covers the image.
        new Canvas(result).drawColor(color);
        return new BitmapDrawable(context.getResources(), result);
    }

    /**
     * 把 ImageView 当前显示的图片模糊并叠加颜色蒙层
     */
    public static void blurImageView(Context context, ImageView imageView, float radius, int color) {
        Bitmap source = drawableToBitmap(imageView.getDrawable());
        // For example, 1080x1920 becomes 270x480; the max with 1 keeps tiny images at least 1 px.
        Bitmap small = Bitmap.createScaledBitmap(source,
                Math.max(source.getWidth() / SCREEN_BLUR_SCALE, 1),
                Math.max(source.getHeight() / SCREEN_BLUR_SCALE, 1), true);
        // The radius shrinks by the same factor, so the blur looks about the same once the image
        // is stretched back up; a radius of 20 becomes 5.
        Bitmap blurred = blur(small, radius / SCREEN_BLUR_SCALE);
        imageView.setImageDrawable(coverColor(context, blurred, color));
    }

    /**
     * 三次横竖方向的均值模糊, 近似高斯模糊; radius 与 RenderScript 的模糊半径相当
     */
    static Bitmap blur(Bitmap source, float radius) {
        // Each box pass uses a window of 2r + 1 pixels. Radius 5 gives r = round(2.5) = 3, a
        // 7-pixel window; any radius below 1 still uses r = 1.
        int r = Math.max(1, Math.round(radius / 2));
        int w = source.getWidth();
        int h = source.getHeight();
        // Needs two int arrays of w * h, which is why large images are downscaled first.
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            // Horizontal goes from pixels into temp and vertical goes from temp back into pixels,
            // so after each pass the result is in pixels again. Three repeated box blurs
            // approximate a Gaussian.
            boxBlur(pixels, temp, w, h, r, true);
            boxBlur(temp, pixels, w, h, r, false);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * 沿一个方向做滑动窗口均值, 边缘像素重复使用
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            // Rows are contiguous with step 1; columns start at index line and step by w.
            int start = horizontal ? line * w : line;
            int a = 0, red = 0, green = 0, blue = 0;
            for (int i = -r; i <= r; i++) {
                // Indices are clamped, so before the first pixel the window repeats pixel 0. With
                // r = 1 and a channel row of 0, 30, 60, the first sum is 0 + 0 + 30 = 30, which
                // gives 10.
                int p = in[start + Math.min(Math.max(i, 0), length - 1) * step];
                // Alpha uses >>> so the top byte is not sign-extended; the other channels are
                // masked after >>.
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                green += (p >> 8) & 0xff;
                blue += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Integer division truncates. Each channel sum is at most 255 * div, so it fits in
                // an int and each average fits back into 8 bits.
                out[start + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((green / div) << 8) | (blue / div);
                // The window slides one step: the pixel at i - r leaves and i + r + 1 enters, both
                // clamped. Continuing the example, 30 - 0 + 60 gives 90 / 3 = 30, then 150 / 3 =
                // 50.
                int leave = in[start + Math.max(i - r, 0) * step];
                int enter = in[start + Math.min(i + r + 1, length - 1) * step];
                a += (enter >>> 24) - (leave >>> 24);
                red += ((enter >> 16) & 0xff) - ((leave >> 16) & 0xff);
                green += ((enter >> 8) & 0xff) - ((leave >> 8) & 0xff);
                blue += (enter & 0xff) - (leave & 0xff);
            }
        }
    }
}
