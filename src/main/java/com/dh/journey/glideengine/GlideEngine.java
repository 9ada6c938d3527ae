package com.dh.journey.glideengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos image engine backed by Glide, shared as one lazily created instance.
 */
public class GlideEngine implements ImageEngine{
    private static GlideEngine instance;
    /**
     * Private so that getInstance is the only way to obtain the engine.
     */
    private GlideEngine(){}
    public static GlideEngine getInstance(){
        if(null==instance){
            synchronized(GlideEngine.class){
                if(null==instance){
                    instance=new GlideEngine();
                }
            }
        }
        return instance;
    }
    /**
     * 加载图片
     *
     * @param context   上下文
     * @param url       图片路径
     * @param imageView 要加载到的ImageView
     */
    @Override
    public void loadPhoto(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * 以bitmap方式加载gif 图
     *
     * @param context   上下文
     * @param url       gif图路径
     * @param imageView 要加载到的ImageView
     */
    @Override
    public void loadGifAsBitmap(Context context, String url, ImageView imageView) {
        // asBitmap decodes a single still frame, so a GIF shows without animation.
        Glide.with(context).asBitmap().load(url).into(imageView);
    }

    /**
     * 加载gif 图
     *
     * @param context   上下文
     * @param url       gif图路径
     * @param imageView 要加载到的ImageView
     */
    @Override
    public void loadGif(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * 获取bitmap
     *
     * @param context 上下文
     * @param url     图片路径
     * @param w       指定宽度
     * @param h       指定高度
     * @return 加载的bitmap
     */
    @Override
    public Bitmap getCacheBitmap(Context context, String url, final int w, final int h) throws Exception {
        // Blocks until Glide finishes the load at w by h, so call it off the main thread. Load
        // failures reach the caller as exceptions from get().
        return Glide.with(context).asBitmap().load(url).submit(w,h).get();
    }
}
