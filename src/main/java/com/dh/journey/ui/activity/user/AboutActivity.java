/*
 * Shows the about screen. onCreate sets the title and fills the version label from the installed
 * package. The back click closes the activity, and the user-agreement and privacy-agreement clicks
 * open WebViewActivity with a page address and a title. The bound fields and click handlers are
 * filled in by AboutActivity_ViewBinding.
 */
package com.dh.journey.ui.activity.user;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.activity.WebViewActivity;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.vision)
    TextView mVision;


    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }


    //跳转到H5页面查看用户协议
    @OnClick(R.id.xieyi_text)
    void click() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The base address comes from the journey.server system property, or a built-in default
        // when that property is unset, and the agreement page path is appended to it.
        intent.putExtra("url", System.getProperty("journey.server", "http://api.app.example:8080") + "/agreement.html");
        intent.putExtra("title","用户协议");
        startActivity(intent);
    }

    //跳转到H5页面查看隐私协议
    @OnClick(R.id.yinsi_xieyi_text)
    void yinsiclick() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // This uses the same base-address lookup as the user agreement, so both pages always come
        // from the same server.
        intent.putExtra("url", System.getProperty("journey.server", "http://api.app.example:8080") + "/privacyagreement.html");
        intent.putExtra("title","隐私协议");
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mTitle.setText("关于路程");
        // Any failure while reading package info, such as NameNotFoundException, leaves the label
        // showing the fixed fallback text from the catch block.
        try {
            String name = "";
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            name = name + info.versionName;
            mVision.setText(name + "版本");
        } catch (Exception e) {
            mVision.setText("1.0.0");
        }
    }



}
