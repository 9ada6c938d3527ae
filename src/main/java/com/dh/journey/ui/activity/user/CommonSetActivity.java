/*
 * General settings screen. It binds five setting text views, the title and the font-size row. Only
 * the font-size row gets a click listener, which opens TextSetUpActivity; the back button finishes
 * the screen.
 */
package com.dh.journey.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.activity.TextSetUpActivity;

/**
 * Describe : 通用设置
 */

public class CommonSetActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.language)
    TextView mLanguage;//语言设置

    @BindView(R.id.text_size_type)
    TextView mTextSizeType;//字体大小类型

    @BindView(R.id.video_auto_play)
    TextView mVideoAutoPlay;//视频自动播放设置

    @BindView(R.id.default_first_pager)
    TextView mDefaultFirstPager;//默认首页设置

    @BindView(R.id.watermark_set)
    TextView mWaterMarkSet;//水印设置

    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.rl_textsize)
    RelativeLayout mTextSize;//字体大小设置

    @OnClick(R.id.btn_back) void clickBack(){
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        initListener();
    }

    /**
     * Needs the bound views, so it is called after setContentView.
     */
    private void initListener() {

        mTitle.setText("通用设置");
        //给字体大小类型设置点击事件
        mTextSize.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        // Only the font-size row is registered with this listener. The other bound views get no
        // click handling in this class.
        switch (view.getId()){
            case R.id.rl_textsize:
                //跳转到修改字体大小界面
                startActivity(new Intent(this, TextSetUpActivity.class));
                break;
        }
    }
}
