/*
 * Shows one web page in a WebView with JavaScript and DOM storage turned on, taking the title and
 * address from the launching intent. For shop pages, a bridge lets the page ask for a photo:
 * chooseImage opens a one-photo album, and onActivityResult hands the first picked path to the
 * presenter for upload. The presenter answers through loadImgSuccess or loadImgFial. Back steps
 * through the page history before the screen closes, and the WebView is destroyed before
 * super.onDestroy runs.
 */
package com.dh.journey.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.glideengine.GlideEngine;
import com.dh.journey.presenter.WebViewPresenter;
import com.dh.journey.view.WebViewView;
import com.huantansheng.easyphotos.EasyPhotos;

import java.util.ArrayList;

/**
 * 打开 H5 页面: extra "url" 为地址, "title" 为标题。
 * 商城页("isShop" 为 1)通过 JS 对象 android.chooseImage() 选一张图片, 图片上传七牛后
 * 以 javascript:uploadImgSuccess('key') 把七牛的 key 交回页面。
 */
public class WebViewActivity extends BaseMvpActivity<WebViewPresenter> implements WebViewView {

    /**
     * Request code that onActivityResult matches to tell the album's result from any other result.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 201;

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView mWebView;

    @OnClick(R.id.btn_back)
    void clickBack() {
        onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mTitle.setText(getIntent().getStringExtra("title"));

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内的跳转留在本页打开
        mWebView.setWebViewClient(new WebViewClient());
        // The bridge is added only when isShop is 1, so other pages have no android object to
        // call. It is added before loadUrl so that the page loaded here can see it.
        if (getIntent().getIntExtra("isShop", 0) == 1) {
            mWebView.addJavascriptInterface(new ShopJsBridge(), "android");
        }
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected WebViewPresenter createPresenter() {
        return new WebViewPresenter(this);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The album was started with a count of 1, so only the first path is used and passed
            // on for upload.
            ArrayList<String> paths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            mvpPresenter.loadQiniuImg(paths.get(0));
        }
    }

    @Override
    public void loadImgSuccess(String imgData) {
        // Calls the page's uploadImgSuccess with the returned string wrapped in single quotes; the
        // null callback means any JS result is ignored.
        mWebView.evaluateJavascript("javascript:uploadImgSuccess('" + imgData + "')", null);
    }

    @Override
    public void loadImgFial(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * 给商城页面调用的 JS 接口, 在 JS 线程被调用
     */
    class ShopJsBridge {
        @JavascriptInterface
        public void chooseImage() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EasyPhotos.createAlbum(WebViewActivity.this, false, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.dh.journey.file.provider")
                            .setCount(1)
                            .start(REQUEST_CODE_CHOOSE_PHOTO);
                }
            });
        }
    }
}
