/*
 * Runs UtilBitmap.blur on RxJava's computation scheduler and delivers the new blurred bitmap to
 * the listener on the Android main thread. The source bitmap is only read, and the context
 * argument is not used.
 */
package com.dh.journey.util.blur;

import android.content.Context;
import android.graphics.Bitmap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * 异步模糊图片: 在后台线程模糊, 结果回到主线程
 */
public class RYHUtilBlurBitmap {

    public interface RYHBlurLis {
        void ryhBlurSuccess(Bitmap bitmap);
    }

    public static void RYHblurBitmap(Context context, final Bitmap bitmap, final float radius, final RYHBlurLis lis) {
        // fromCallable defers the blur until subscription, so subscribeOn can move it off the
        // calling thread.
        Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return UtilBitmap.blur(bitmap, radius);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap blurred) {
                        lis.ryhBlurSuccess(blurred);
                    }
                });
    }
}
