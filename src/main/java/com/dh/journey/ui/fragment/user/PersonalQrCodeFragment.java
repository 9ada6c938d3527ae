/*
 * Shows the signed-in user's card with a QR code and can switch to a camera scanner or to decoding
 * a chosen gallery image. Two panels, rl_qrcode and rl_scan, are toggled: the title bar's more
 * icon shows with the card, and the submit button (album) shows with the scanner. makeCard encodes
 * the code off the main thread. Scan results arrive through QRCodeView.Delegate, and back actions
 * post "qrcodeback" on the "personal_setup" bus.
 */
package com.dh.journey.ui.fragment.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.common.Me;
import com.dh.journey.listener.FragmentBackHandler;

import java.util.ArrayList;

public class PersonalQrCodeFragment extends BaseFragment implements QRCodeView.Delegate, FragmentBackHandler {

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.rl_qrcode)
    RelativeLayout mRlQrcode;
    @BindView(R.id.bt_qrcode)
    ImageView mBtQrcode;
    @BindView(R.id.bt_scan)
    ImageView mBtScan;

    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.road_num)
    TextView mRoadNum;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.iv_qrcode)
    ImageView mQrcode;

    @BindView(R.id.zxing)
    ZXingView mZxing;
    @BindView(R.id.rl_scan)
    RelativeLayout mRlScan;

    /**
     * Identifies the image picker's result in onActivityResult.
     */
    private static final int REQUEST_CODE = 1024;


    /**
     * Cached so that a recreated view reuses the first inflated tree.
     */
    View rootView;

    public static PersonalQrCodeFragment newInstance() {
        return new PersonalQrCodeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_personal_qrcode, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The delegate is set before any scan can start, so results reach onScanQRCodeSuccess.
        mZxing.setDelegate(this);
        initListerer();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView() {
        mName.setText(Me.getName());
        MyApplication.imageUtils.loadCircle(Me.getHeadimage(),mHeadImg);
        // A missing sex defaults to 1. Values 0 and 1 both show the male icon and 2 the female
        // icon; other numbers keep the layout's image, and a non-numeric value makes parseInt
        // throw.
        switch (Me.getSex() == null ? 1 : Integer.parseInt(Me.getSex())) {
            case 0:
                mSex.setImageResource(R.mipmap.iv_man);
                break;
            case 1:
                mSex.setImageResource(R.mipmap.iv_man);
                break;
            case 2:
                mSex.setImageResource(R.mipmap.iv_woman);
                break;
        }
        mTitle.setText("二维码");
        mRlQrcode.setVisibility(View.VISIBLE);
        mRlScan.setVisibility(View.GONE);
        // Card mode shows the more icon and hides the submit button; the button's text is set now
        // so it is ready when scan mode shows it.
        mIvMore.setVisibility(View.VISIBLE);
        mSubmit.setVisibility(View.GONE);
        mIvMore.setImageResource(R.mipmap.iv_white_transfer);
        mSubmit.setText("相册");
        makeCard();
    }

    private void initListerer() {
        mBtScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the camera and starts detection with the scan frame before the panels are
                // swapped.
                mZxing.startCamera();
                mZxing.startSpotAndShowRect();
                mRlQrcode.setVisibility(View.GONE);
                mRlScan.setVisibility(View.VISIBLE);
                mIvMore.setVisibility(View.GONE);
                mSubmit.setVisibility(View.VISIBLE);
            }
        });
        mBtQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning to the card releases the camera.
                mZxing.stopCamera();
                mRlQrcode.setVisibility(View.VISIBLE);
                mRlScan.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
                mSubmit.setVisibility(View.GONE);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChoosePhoto();
            }
        });
    }

    private void initChoosePhoto() {
        // Picks a single image (max count 1), with a camera shortcut inside the picker.
        BoxingConfig appCfg = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white).withMaxCount(1);
        //使用Boxing默认UI
        Boxing.of(appCfg).withIntent(mActivity, BoxingActivity.class).start(this, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. For a pick, detection is started and the first chosen
        // image's path is decoded; the result returns through the delegate just as a camera scan
        // does.
        if (Activity.RESULT_OK == resultCode) {
            mZxing.startSpotAndShowRect();
            switch (requestCode) {
                case REQUEST_CODE:
                    final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                    mZxing.decodeQRCode(medias.get(0).getPath());
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        // Stops the camera whenever the fragment leaves the screen, so it is not left running in
        // scan mode.
        mZxing.stopCamera();
        super.onStop();
    }


    private void vibrate() {
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // A 200 ms vibration signals that a code was decoded.
        vibrator.vibrate(200L);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The decoded text is only shown in the title bar.
        mTitle.setText("扫描结果为：" + result);
        vibrate();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @OnClick(R.id.btn_back)
    void clickBack() {
        // Posts on the bus instead of finishing the activity; onBackPressed does the same and
        // returns true to consume the key.
        RxFlowableBus.getInstance().post("personal_setup", "qrcodeback");
    }

    @Override
    public boolean onBackPressed() {
        RxFlowableBus.getInstance().post("personal_setup", "qrcodeback");
        return true;
    }

    /**
     * 制作二维码
     */
    private void makeCard() {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return QRCodeEncoder.syncEncodeQRCode("user://" + Me.getMobile(), BGAQRCodeUtil.dp2px(getActivity(), 150.0F));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    mQrcode.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(getActivity(), "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
