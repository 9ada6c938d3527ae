/*
 * Declares an MVP activity for checking data that does nothing beyond the base onCreate: it sets
 * no layout, and createPresenter returns null, so no presenter is created.
 */
package com.dh.journey.ui.activity.chat;

import android.os.Bundle;

import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.presenter.chat.CheckDataPresenter;
import com.dh.journey.view.chat.CheckDataView;

public class CheckDataActivity extends BaseMvpActivity<CheckDataPresenter> implements CheckDataView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected CheckDataPresenter createPresenter() {
        return null;
    }
}
