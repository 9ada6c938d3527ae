/*
 * Settings menu screen. It binds six row layouts and the title, and routes each row click through
 * a single onClick that switches on the view id. Each row opens its own settings activity; the
 * back button finishes the screen.
 */
package com.dh.journey.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.activity.BlackListActivity;
import com.dh.journey.ui.activity.MessageSetActivity;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Describe : 应用设置页面
 */

public class AppSetUpActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each row field below is bound from the layout and registered with this activity as its click
     * listener in initView.
     */
    @BindView(R.id.account_safe)
    AutoRelativeLayout mAccountSafe;

    @BindView(R.id.mes_setup)
    AutoRelativeLayout mMesSetuo;

    @BindView(R.id.private_set)
    AutoRelativeLayout mPrivateSet;

    @BindView(R.id.shield_set)
    AutoRelativeLayout mShieldSet;

    @BindView(R.id.common_set)
    AutoRelativeLayout mCommontSet;

    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.blacklist_safe)
    AutoRelativeLayout blacklist_safe;


    @OnClick(R.id.btn_back) void clickBack(){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setup);
        initView();
    }


    /**
     * Must run after setContentView, because the bound fields are only filled once the layout is
     * set. Each of the six rows shares this activity as its listener, which is why onClick has to
     * tell them apart by id.
     */
    private void initView() {
        //给各个条目设置点击事件
        mAccountSafe.setOnClickListener(this);
        mCommontSet.setOnClickListener(this);
        mMesSetuo.setOnClickListener(this);
        mPrivateSet.setOnClickListener(this);
        mShieldSet.setOnClickListener(this);
        blacklist_safe.setOnClickListener(this);
        mTitle.setText("应用设置");
    }


    @Override
    public void onClick(View view) {

        // Ids without a case do nothing. The back button is not handled here, because it has its
        // own listener bound to clickBack.
        switch (view.getId()){
            case R.id.account_safe:
                //跳转到账号安全界面

                startActivity(new Intent(this, AccountSafeActivity.class));
                break;
            case R.id.mes_setup:
                //跳转到消息设置界面
                startActivity(new Intent(this, MessageSetActivity.class));
                break;
            case R.id.blacklist_safe:
                //跳转到黑名单界面
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.private_set:
                //跳转到隐私设置界面

                startActivity(new Intent(this, PrivateSetActivity.class));
                break;
            case R.id.shield_set:
                //跳转到屏蔽设置界面
                startActivity(new Intent(this, ShieldSetActivity.class));
                break;
            case R.id.common_set:
                //跳转到通用设置界面
                startActivity(new Intent(this, CommonSetActivity.class));
                break;
        }
    }


}
