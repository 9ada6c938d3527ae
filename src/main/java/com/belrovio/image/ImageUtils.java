/*
 * Wraps Glide to load remote URLs, resource ids and files into image views with different
 * placeholders, crops, blur, color filters, rounded or circular shapes and caching rules, and adds
 * helpers that compress photos, grab a video frame, save a bitmap as JPEG and turn a Drawable into
 * a Bitmap. Every loader builds a fresh RequestOptions, then runs it through the one
 * RequestManager made in the constructor, so requests follow that Context's lifecycle. The photo
 * viewer loader chains two requests: the first decodes the image to learn its width, and the
 * second downloads the same URL to a file for the subsampling view. drawableToBitmap is shared by
 * the loaders and by callers.
 */
package com.belrovio.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.belrovio.image.glide.GlideRoundTransformCenterCrop;
import com.belrovio.image.glide.PolygonTransform;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.nanchen.compresshelper.CompressHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import test.com.commonlib.R;

public class ImageUtils {
    /**
     * Glide singleton for the Context; only ClearCache uses it, to drop the in-memory cache.
     */
    Glide glide;
    /**
     * Built once with Glide.with(context), so every request is tied to that Context's lifecycle
     * and is cleared when it ends.
     */
    RequestManager requestManager;
    /**
     * Used for toasts and for the compression builder.
     */
    Context mContext;
    /**
     * Computed once when the class loads, from the external storage root; the first compressPic
     * overload writes its output here.
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/journey/cache";
    public void ClearCache(){
        glide.clearMemory();
    }
    public ImageUtils(Context context) {
        requestManager = Glide.with(context);
        glide = Glide.get(context);
        this.mContext = context;
    }

    /**
     * Loads a drawable resource id with default options, so no placeholder, error image or
     * transform applies.
     */
    public void load(int url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestManager.load(url).apply(requestOptions).into(imageView);
    }


    /**
     * Same as load(String, ImageView), except the signature is the current time in milliseconds,
     * so each call has its own cache key and never reuses a resource cached by an earlier call.
     */
    public void loadTime(String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.log_zhanwei)
                .error(R.mipmap.log_zhanwei)
                .transform(new CenterCrop()).signature(new ObjectKey(System.currentTimeMillis()));
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.skipMemoryCache(true);
        requestManager.load(url).apply(requestOptions).into(imageView);
    }
    /**
     * Shows the placeholder while loading and on error and center-crops to the view. The disk
     * cache keeps only the transformed result, and the memory cache is skipped, so each display
     * reads from disk or the network again.
     */
    public void load(String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.log_zhanwei)
                .error(R.mipmap.log_zhanwei)
                .transform(new CenterCrop());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.skipMemoryCache(true);
        requestManager.load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Rounds the corners with the inner RoundedCorners transform; the float radius is truncated to
     * an int there, so 7.9 gives 7 pixels.
     */
    public void loadRadius(String url, ImageView imageView, float radius) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.log_zhanwei)
                .error(R.mipmap.log_zhanwei)
                .transform(new RoundedCorners(radius));

        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.skipMemoryCache(true);
        requestManager.load(url).apply(requestOptions).into(imageView);
    }
    /**
     * Blurs with radius 5 and sampling 50. There is no placeholder, so the view keeps its old
     * content until the result or the error image arrives.
     */
    public void loadBlur(String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.log_zhanwei).transform(new BlurTransformation(5, 50));
        requestOptions.skipMemoryCache(true);
        requestManager.load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Like load(String, ImageView) but with no transform, so the view's own scale type decides how
     * the image fits.
     */
    public void loadNoCrop(String url, ImageView imageView) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.log_zhanwei)
                .error(R.mipmap.log_zhanwei);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.skipMemoryCache(true);
        requestManager.load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Chooses between the PhotoView for GIFs and the subsampling view for other images. The URL
     * test is a plain substring match on ".gif" or ".GIF", so a URL containing ".Gif" takes the
     * non-GIF path.
     */
    @SuppressLint("CheckResult")
    public void loadNoCropPhoto(String url, PhotoView iv, SubsamplingScaleImageView imageViewlarge, int screenWidth, int screenHeight) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.mipmap.log_zhanwei);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions.skipMemoryCache(true);

        if (url.contains(".gif") || url.contains(".GIF")) {
            requestManager.load(url).apply(requestOptions)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Shows a short toast, then sets the error image directly on the
                            // PhotoView with FIT_CENTER so it is not cropped.
                            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();//这里填写加载图片失败就会执行的代码
                            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            iv.setImageResource(R.mipmap.log_zhanwei);
                            // Returning false lets Glide also run its normal failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Bitmap bmp = drawableToBitmap(drawable);
                            if (drawable instanceof GifDrawable) {//这里填写加载图片成功就会执行的代码
                                iv.setVisibility(View.VISIBLE);
                                imageViewlarge.setVisibility(View.GONE);
                                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            return false;
                        }
                    }).into(iv);
        } else {
            // Non-GIF path: the listener only reports, and the result goes to a SimpleTarget that
            // decides which view to use.
            requestManager.load(url)
                    .apply(requestOptions).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();//这里填写加载图片失败就会执行的代码
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    iv.setImageResource(R.mipmap.log_zhanwei);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                    // False lets the SimpleTarget below receive the drawable.
                    return false;
                }
            }).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    // The decoded bitmap is used only to read its pixel width, which sets the
                    // initial zoom below.
                    Bitmap bmp = drawableToBitmap(drawable);
                    int bw = bmp.getWidth();
                    int bh = bmp.getHeight();
                    // A GIF can still arrive here if its URL lacks the ".gif" text; Glide then
                    // decodes it as a GifDrawable, and it is shown in the PhotoView.
                    if (drawable instanceof GifDrawable) {//这里填写加载图片成功就会执行的代码
                        iv.setVisibility(View.VISIBLE);
                        imageViewlarge.setVisibility(View.GONE);
                        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        iv.setImageDrawable(drawable);
                    } else {
                        imageViewlarge.setVisibility(View.VISIBLE);
                        iv.setVisibility(View.GONE);
                        // Downloads the same URL again as a raw file, because the subsampling view
                        // reads from a file Uri and decodes tiles itself.
                        requestManager.load(url).downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {
                                int width = screenWidth;
                                // Zoom that fits the image width to the screen, e.g. screenWidth
                                // 1080 and bw 540 give 2.0; it is applied with the center at (0,
                                // 0) and no rotation.
                                float scale = width * 1.0f / bw;
                                imageViewlarge.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(scale, new PointF(0, 0), 0));

                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * A plain SimpleTarget does not measure the ImageView, so Glide loads the image at its
     * original size, and only a successful result is set.
     */
    public void loadNoCropVideo(String url, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestManager.load(url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                iv.setImageDrawable(resource);
            }
        });
    }


    /**
     * asBitmap decodes only the first frame of a GIF, so the view shows a still image.
     */
    public void loadStaticGif(String url, ImageView imageView) {

        RequestOptions requestOptions = new RequestOptions();
        requestManager.asBitmap().load(url).into(imageView);
    }

    /**
     * Shows the image only when the result is a GifDrawable; any other result is never set on the
     * view. The placeholder is given to a SimpleTarget, which does nothing with it, so the view
     * keeps its previous content.
     */
    public void loadgif(String url, final ImageView iv) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.log_zhanwei).transform(new CenterCrop());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
        requestManager.load(url).apply(requestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                //判断加载的是否是GIF动图
                if (resource instanceof GifDrawable) {
                    final GifDrawable gifDrawable = (GifDrawable) resource;
                    gifDrawable.setLoopCount(1);//设置循环次数
                    iv.setImageDrawable(resource);//记得要用ImageView加载
                    gifDrawable.start();//手动启动动画
                }
            }
        });
    }

    /**
     * Loads a local file with only a placeholder and default caching.
     */
    public void load(File file, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.log_zhanwei);

        requestManager.load(file).apply(requestOptions).into(imageView);
    }

    /**
     * The int named radius is passed to ColorFilterTransformation as its filter color.
     */
    public void colorFilterLoad(String url, ImageView imageView, int radius) {

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new ColorFilterTransformation(radius));

        requestManager.load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Uses the head image placeholder for loading and errors, and passes deadPoint and redio
     * unchanged to PolygonTransform; dontAnimate skips the crossfade.
     */
    public void loadPolygonView(String url, ImageView imageView, int deadPoint, int redio) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.iv_headimage_place)
                .error(R.mipmap.iv_headimage_place)
                .transform(new PolygonTransform(deadPoint, redio));
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
        requestManager.load(url).apply(requestOptions).into(imageView);
    }

    /**
     * The listener writes into a one-element array because an anonymous class cannot assign a
     * local variable. The method returns whatever the array holds at the moment into() returns,
     * and the callbacks may fire later.
     */
    public boolean loadCircle(String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.iv_headimage_place)
                .error(R.mipmap.iv_headimage_place)
                .transform(new CircleCrop());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
        final boolean[] status = {false};
        requestManager.load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                status[0] = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                status[0] = true;
                return false;
            }
        }).apply(requestOptions).into(imageView);
        return status[0];
    }

    /**
     * Same as loadCircle but with no placeholder or error image.
     */
    public boolean loadCircleGroupLogo(String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new CircleCrop());
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
        final boolean[] status = {false};
        requestManager.load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                status[0] = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                status[0] = true;
                return false;
            }
        }).apply(requestOptions).into(imageView);
        return status[0];
    }

    /**
     * Same as loadCircleGroupLogo but without the circular crop.
     */
    public boolean loadGroupLogo(String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate();
        final boolean[] status = {false};
        requestManager.load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                status[0] = false;
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                status[0] = true;
                return false;
            }
        }).apply(requestOptions).into(imageView);
        return status[0];
    }

    /**
     * A placeholder of -1 means no options at all; any other value is used as the placeholder
     * resource id.
     */
    public void load(String url, ImageView imageView, int placeholder) {
        if (placeholder == -1) {
            requestManager.load(url).into(imageView);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(placeholder);
            requestManager.load(url).apply(requestOptions).into(imageView);
        }


    }

    /*
     * 加载圆角
     * */
    public void loadRound(String url, ImageView imageView) {
        // Passes 5 to GlideRoundTransformCenterCrop and uses the general placeholder; the disk
        // cache keeps the transformed result.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.transform(new GlideRoundTransformCenterCrop(5));
        requestOptions.placeholder(R.mipmap.iv_all_place);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestManager.load(url).apply(requestOptions).into(imageView);
    }
    /*
     * 加载视频封面
     * */
    public void CoverVideoImg(String url, ImageView imageView) {
        // Loads the URL like any other image, with the general placeholder and resource disk
        // caching.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.iv_all_place);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestManager.load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Inner class, so each instance holds a reference to its enclosing ImageUtils.
     */
    public class RoundedCorners extends BitmapTransformation {
        private Float radius;

        public RoundedCorners(float radius) {
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Rounds the corners of the already sized bitmap, taking the output bitmap from
            // Glide's pool. outWidth and outHeight are not used, so no resizing happens here.
            return TransformationUtils.roundedCorners(pool, toTransform, radius.intValue());
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The radius is part of the disk cache key, so images rounded with different radii are
            // cached as separate entries.
            messageDigest.update(("ImageUtils.RoundedCorners" + radius).getBytes(Key.CHARSET));
        }
    }

    /**
     * Scales the image to fit within 1080 by 1920 and re-encodes it as JPEG at quality 95 into
     * CACHE_PATH. The file name uses the current time in milliseconds, so two calls in the same
     * millisecond get the same name.
     */
    public File compressPic(String filePath) {
        File oldFile = new File(filePath);
        String name = "road_" + System.currentTimeMillis();
        File newFile = new CompressHelper.Builder(mContext)
                .setMaxWidth(1080)
                .setMaxHeight(1920)
                .setQuality(95)
                .setFileName(name)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(CACHE_PATH)
                .build()
                .compressToFile(oldFile);
        return newFile;
    }
    /**
     * Same compression with caller-chosen limits and quality, written to the shared public
     * Pictures directory instead of CACHE_PATH.
     */
    public File compressPic(String filePath,int maxWidth,int maxHeight,int quality) {
        File oldFile = new File(filePath);
        String name = "road_" + System.currentTimeMillis();
        File newFile = new CompressHelper.Builder(mContext)
                .setMaxWidth(maxWidth)
                .setMaxHeight(maxHeight)
                .setQuality(quality)
                .setFileName(name)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToFile(oldFile);
        return newFile;
    }

    /**
     * 获取视频第一帧图片
     */
    public Bitmap getVideoThumbnail(String filePath, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Uses the overload that takes a header map on API 12 and later, and the path-only
            // overload below that.
            if (Build.VERSION.SDK_INT >= 12) {
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            // The time is in microseconds, so this asks for a frame at or near the very start of
            // the video. The width and height arguments do not affect the result.
            return retriever.getFrameAtTime(1);
        } catch (RuntimeException ex) {
            // A bad path or an unreadable file gives null instead of an exception.
            return null;
        } finally {
            try {
                // Release always runs, and any error it throws is swallowed so it cannot replace
                // the value already being returned.
                retriever.release();
            } catch (RuntimeException | java.io.IOException ex) {
                // Ignore failures while cleaning up.
            }
        }
    }

    /**
     * 画图保存成jpeg文件
     */
    public void saveBitmapFile(Bitmap bitmap, String path) {
        // Overwrites any existing file at path; the parent directory must already exist or opening
        // the stream fails.
        File file = new File(path);// 将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                // Quality 100 is the highest JPEG setting, and the flush pushes buffered bytes to
                // the file before it is closed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // The stream is closed even if compress throws.
                bos.close();
            }
        } catch (IOException e) {
            // I/O errors are only printed, so the caller cannot tell whether the file was written.
            e.printStackTrace();
        }
    }

    /**
     * Drawable转换bitmap
     */
    public Bitmap drawableToBitmap(Drawable drawable) {

        // A BitmapDrawable with a bitmap returns that same Bitmap object, so changes to the result
        // also change the drawable's image.
        if (drawable instanceof BitmapDrawable) {

            BitmapDrawable bd = (BitmapDrawable) drawable;
            if (bd.getBitmap() != null) {
                return bd.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a plain color, report -1; they get a 1 by 1
        // bitmap so createBitmap is never called with zero or negative sizes.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Changes the drawable's own bounds to fill the canvas. For example, a 200 by 100 drawable
        // is drawn into a 200 by 100 ARGB_8888 bitmap, and callers that share the drawable see the
        // new bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

}
