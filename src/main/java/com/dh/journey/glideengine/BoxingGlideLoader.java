package com.dh.journey.glideengine;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.belrovio.app.CApp;

public class BoxingGlideLoader implements IBoxingMediaLoader {


    @Override
    public void displayThumbnail(@NonNull ImageView img, @NonNull String absPath, int width, int height) {
        String url="file://"+absPath;
        // If Glide throws IllegalArgumentException while the request is built or started, the
        // exception is dropped and no image is loaded.
        try {
            // One resource serves as both placeholder and error image, and override decodes at
            // exactly width x height.
            RequestOptions options = new RequestOptions()
                    .placeholder(com.dh.journey.R.mipmap.iv_all_place)
                    .error(com.dh.journey.R.mipmap.iv_all_place)
                    .centerCrop()
                    .override(width, height);
            Glide.with(CApp.getContext()).load(url).apply(options).into(img);
        }catch (IllegalArgumentException e){
        }

    }

    @Override
    public void displayRaw(@NonNull ImageView img, @NonNull String absPath, int width, int height, final IBoxingCallback callback) {
        String url="file://"+absPath;
        RequestBuilder<Bitmap> builder=Glide.with(CApp.getContext()).asBitmap().load(url);
        // A size is applied only when both values are positive; otherwise Glide sizes from the
        // target view.
        if (width>0&&height>0){
            RequestOptions options=new RequestOptions();
            options.override(width,height);
            builder.apply(options);
        }
        builder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onFail(e);
                    // Returning true marks the failure as handled, so Glide does not run the
                    // target's own failure handling.
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // 有回调时自行设置图片并通知成功
                if (resource != null && callback != null) {
                    img.setImageBitmap(resource);
                    callback.onSuccess();
                    // Returning true keeps Glide from also delivering the bitmap to the target,
                    // which is why the bitmap is set on the view above.
                    return true;
                }
                return false;
            }
        }).into(img);
    }
}
