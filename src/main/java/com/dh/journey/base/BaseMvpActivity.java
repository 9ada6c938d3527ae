/*
 * Activity base for MVP screens. The subclass's createPresenter() fills mvpPresenter before the
 * base onCreate runs, so code reached from there already sees it. onDestroy detaches the
 * presenter, and the loading methods forward to the inherited progress dialog.
 */
package com.dh.journey.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * MVP 界面基类：onCreate 时由子类 createPresenter() 创建 mvpPresenter，onDestroy 时解绑。
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    public void showLoading() {
        showProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }
}
