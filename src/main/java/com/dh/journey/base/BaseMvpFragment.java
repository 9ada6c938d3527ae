/*
 * Fragment base for MVP screens. createPresenter() fills mvpPresenter before the base onCreate
 * runs, onDestroy detaches the presenter, and the loading methods reach the progress dialog of the
 * host activity.
 */
package com.dh.journey.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * MVP Fragment 基类：onCreate 时由子类 createPresenter() 创建 mvpPresenter，onDestroy 时解绑。
 * 加载框用宿主 BaseActivity 的那个，ApiCallback 收到结果后会把它关掉。
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {
    protected P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    public void showLoading() {
        // This does nothing when the fragment is detached (mActivity is null) or its host is not a
        // BaseActivity, because instanceof is false in both cases. The same holds for hideLoading.
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).showProgressDialog();
        }
    }

    public void hideLoading() {
        if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).dismissProgressDialog();
        }
    }
}
