/*
 * Shows a live camera preview that scans for QR codes and receives results through the
 * QRCodeView.Delegate callbacks implemented here. The delegate is set in onCreate, the camera and
 * spotting run between onStart and onStop, and a successful scan only triggers a short vibration.
 */
package com.dh.journey.ui.activity.chat;

import android.app.Service;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.Log;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;

/**
 * 二维码扫描页
 */

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final String TAG = "ScanActivity";
    @BindView(R.id.zxing)
    ZXingView mZxing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starting the camera in onStart and stopping it in onStop keeps it open only while the
        // page is visible.
        mZxing.startCamera();
        mZxing.startSpotAndShowRect();
    }

    private void initView() {
        mZxing.setDelegate(this);
    }

    @Override
    protected void onStop() {
        mZxing.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mZxing.onDestroy();
    }


    /**
     * 震动200毫秒
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * 扫码成功
     *
     * @param result
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "打开相机出错");
    }
}
