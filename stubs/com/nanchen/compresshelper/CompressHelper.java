/* Stand-in for CompressHelper (com.nanchen.compresshelper): scales an image file down to fit a maximum
 * size (keeping its EXIF rotation) and re-encodes it at the given quality into a new file (the real
 * library is not served here). */
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CompressHelper {

    private float maxWidth;
    private float maxHeight;
    private int quality;
    private Bitmap.CompressFormat compressFormat;
    private String destinationDirectoryPath;
    private String fileName;

    /** Writes the compressed picture to destination/fileName.ext; a file that is no picture comes back as it is. */
    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int orientation = exifDegrees(file);
        // Width and height as the picture is shown, after its EXIF rotation.
        boolean turned = orientation == 90 || orientation == 270;
        int width = turned ? options.outHeight : options.outWidth;
        int height = turned ? options.outWidth : options.outHeight;
        if (width <= 0 || height <= 0) return file;

        float scale = Math.min(1f, Math.min(maxWidth / width, maxHeight / height));
        int sample = 1;
        while (width / (sample * 2) >= width * scale && height / (sample * 2) >= height * scale) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) return file;

        Matrix matrix = new Matrix();
        float rest = (width * scale) / (turned ? bitmap.getHeight() : bitmap.getWidth());
        if (rest < 1f) matrix.postScale(rest, rest);
        if (orientation != 0) matrix.postRotate(orientation);
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) bitmap.recycle();
            bitmap = transformed;
        }

        File dir = new File(destinationDirectoryPath);
        dir.mkdirs();
        File out = new File(dir, fileName + "." + extension());
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(compressFormat, quality, stream);
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + out, e);
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return out;
    }

    private String extension() {
        switch (compressFormat) {
            case PNG:
                return "png";
            case JPEG:
                return "jpg";
            default:
                return "webp";
        }
    }

    private static int exifDegrees(File file) {
        try {
            switch (new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static class Builder {

        private final CompressHelper helper;

        /**
         * The context is ignored and no defaults are set, so every setter must be called before
         * compressToFile: an unset format fails in extension() and an unset maximum size gives a
         * scale of zero. The library's builder starts with a maximum width and height, a quality,
         * the JPEG format and a cache directory taken from the context.
         */
        public Builder(Context context) {
            helper = new CompressHelper();
        }

        public Builder setMaxWidth(float maxWidth) {
            helper.maxWidth = maxWidth;
            return this;
        }

        public Builder setMaxHeight(float maxHeight) {
            helper.maxHeight = maxHeight;
            return this;
        }

        public Builder setQuality(int quality) {
            helper.quality = quality;
            return this;
        }

        public Builder setFileName(String fileName) {
            helper.fileName = fileName;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            helper.compressFormat = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            helper.destinationDirectoryPath = path;
            return this;
        }

        public CompressHelper build() {
            return helper;
        }
    }
}
