/*
 * Holds the view and a Retrofit service that attachView builds from AppClient's Retrofit for the
 * given interface class, so attachView must come before any use of apiStores. addSubscription runs
 * the observable's work on the io scheduler and delivers the results to the observer on the
 * Android main thread. detachView drops the view reference and clears the composite disposable.
 */
package com.dh.journey.base;

import com.dh.journey.net.AppClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter 基类。V 是回调的视图，T 是 Retrofit 接口（UserReq、ChatReq ...），
 * attachView 时由 AppClient 创建。请求在 io 线程执行、主线程回调，
 * 每个订阅都记在 mCompositeDisposable 里，detachView 时一并取消。
 */
public class BasePresenter<V, T> {
    protected V mvpView;
    protected T apiStores;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void attachView(V mvpView, Class<T> apiClass) {
        this.mvpView = mvpView;
        apiStores = AppClient.getRetrofit().create(apiClass);
    }

    public void detachView() {
        this.mvpView = null;
        mCompositeDisposable.clear();
    }

    @SuppressWarnings("unchecked")
    public void addSubscription(Observable observable, Observer observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
