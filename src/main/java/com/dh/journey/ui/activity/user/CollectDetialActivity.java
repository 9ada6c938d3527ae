/*
 * Shows the collect-detail layout with a title and a recycler view, and finishes when the back
 * button is pressed.
 */
package com.dh.journey.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.presenter.Blog.CollectDetialPresenter;
import com.dh.journey.view.CollectDetialView;

/**
 * Describe : 收藏界面
 */

public class CollectDetialActivity extends BaseMvpActivity<CollectDetialPresenter> implements CollectDetialView {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.text_title)
    TextView mTitle;
    /**
     * Bound by CollectDetialActivity_ViewBinding to a debouncing click listener on btn_back.
     */
    @OnClick(R.id.btn_back) void clickBack(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only sets the layout; mRecycler and mTitle are bound but not filled in this class.
        setContentView(R.layout.activity_collect_detial);


    }


    @Override
    protected CollectDetialPresenter createPresenter() {
        return null;
    }
}
