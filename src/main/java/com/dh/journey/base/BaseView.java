package com.dh.journey.base;

/**
 * 所有 MVP 视图的公共部分：请求过程中的加载框。
 */
public interface BaseView {

    void showLoading();

    void hideLoading();
}
