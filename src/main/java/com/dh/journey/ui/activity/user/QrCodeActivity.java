/*
 * Shows a QR code for the current user or for a group, and scans QR codes from the camera or from
 * a picked image. The "intentType" extra decides whose card is drawn and encoded. The
 * "qrcode_type" extra decides whether the screen opens on the card or on the scanner, and two
 * buttons switch between those panels. Scanned text is parsed into an id and handed to the
 * presenter, whose callbacks open a profile, a group chat or a join screen and then finish, or
 * resume spotting on failure. The fields phoneStr, groupId and inviterId carry the parsed values
 * from the scan to those callbacks.
 */
package com.dh.journey.ui.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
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
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.SearchUserEntity;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.presenter.user.QrCodePresenter;
import com.dh.journey.ui.activity.chat.FriendHomePagerActivity;
import com.dh.journey.ui.activity.chat.GroupAddInfoActivity;
import com.dh.journey.ui.activity.chat.GroupchatActivity;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.user.QrCodeView;
import com.socks.library.KLog;

import java.util.ArrayList;

public class QrCodeActivity extends BaseMvpActivity<QrCodePresenter> implements QrCodeView, QRCodeView.Delegate {
    /**
     * Request code for the image picker, checked again in onActivityResult.
     */
    private static final int REQUEST_CODE = 1024;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.iv_more)
    ImageView mIvMore;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.rl_qrcode)
    RelativeLayout mRlQrcode;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.road_num)
    TextView mRoadNum;
    @BindView(R.id.iv_qrcode)
    ImageView mQrcode;
    @BindView(R.id.bt_scan)
    ImageView mBtScan;
    @BindView(R.id.rl_scan)
    RelativeLayout mRlScan;
    @BindView(R.id.zxing)
    ZXingView mZxing;
    @BindView(R.id.bt_qrcode)
    ImageView mBtQrcode;
    private String phoneStr="";
    View rootView;
    /**
     * 1 shows the user's own card; any other value shows the group card from extras. makeCard
     * encodes text only for 1 and 2.
     */
    private int intentType = 0;
    private String groupId,inviterId;

    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_personal_qrcode);
        // The delegate must be set before any scan starts, or results never reach
        // onScanQRCodeSuccess.
        mZxing.setDelegate(this);
        // Read before initView because both the card views and the encoded text depend on it.
        intentType = getIntent().getIntExtra("intentType", 0);
        initListerer();
        initView();
    }

    @Override
    protected QrCodePresenter createPresenter() {
        return new QrCodePresenter(this);
    }

    private void initView() {
        mTitle.setText("二维码");
        // Own card: the road number and the sex icon are shown. Sex is parsed as an integer, and a
        // value outside 0 to 2 leaves the icon as the layout has it.
        if (intentType == 1) {
            mRoadNum.setVisibility(View.VISIBLE);
            mRoadNum.setText("路程号：" + Me.getRoadId());
            mName.setText(Me.getName());
            MyApplication.imageUtils.loadCircle(Me.getHeadimage(), mHeadImg);
            mSex.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(Me.getSex())) {
                switch (Integer.parseInt(Me.getSex())) {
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
            }
        } else {
            // Group card: the name and logo come from the "group_name" and "grouplogo" extras, and
            // the user-only views are hidden.
            mSex.setVisibility(View.GONE);
            mRoadNum.setVisibility(View.GONE);
            mName.setText(getIntent().getStringExtra("group_name"));
            MyApplication.imageUtils.loadCircle(getIntent().getStringExtra("grouplogo"), mHeadImg);
        }
        mSubmit.setText("相册");
        mIvMore.setImageResource(R.mipmap.iv_white_transfer);
        // "qrcode_type" 0, the default, opens on the code panel. 1 starts the camera scanner and
        // shows the album button. Other values keep the layout's visibility.
        switch (getIntent().getIntExtra("qrcode_type", 0)) {

            case 0:
                if (intentType == 1) {
                    mTitle.setText("二维码");
                } else {
                    mTitle.setText("群二维码");
                }
                mRlQrcode.setVisibility(View.VISIBLE);
                mRlScan.setVisibility(View.GONE);
                mIvMore.setVisibility(View.GONE);
                mSubmit.setVisibility(View.GONE);
                break;
            case 1:
                mZxing.startCamera();
                mZxing.startSpotAndShowRect();
                mRlQrcode.setVisibility(View.GONE);
                mRlScan.setVisibility(View.VISIBLE);
                mIvMore.setVisibility(View.GONE);
                mSubmit.setVisibility(View.VISIBLE);
                break;
        }
        // The code is built for every type, even when the screen opens on the scanner, so
        // switching to the code panel later shows it.
        makeCard();
    }


    private void initListerer() {
        // Same panel switch as qrcode_type 1. The camera is started again on each press.
        mBtScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mZxing.startCamera();
                mZxing.startSpotAndShowRect();
                mRlQrcode.setVisibility(View.GONE);
                mRlScan.setVisibility(View.VISIBLE);
                mIvMore.setVisibility(View.GONE);
                mSubmit.setVisibility(View.VISIBLE);
            }
        });
        // Shows the code panel and the more icon. The camera is left running.
        mBtQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Multi-image mode capped at one picture, with a camera entry in the picker.
        // onActivityResult reads only the first item.
        final BoxingConfig multiImgConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(R.drawable.ic_boxing_camera_white).withMaxCount(1);
        Boxing.of(multiImgConfig).withIntent(mActivity, BoxingActivity.class).start(this, REQUEST_CODE);
    }


    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as a cancelled pick, changes nothing.
        if (RESULT_OK == resultCode) {
            // Spotting restarts for every OK result, before the request code is checked.
            mZxing.startSpotAndShowRect();
            if (requestCode == REQUEST_CODE) {
                final ArrayList<BaseMedia> medias = Boxing.getResult(data);
                // The picked image file is decoded by the scanner view in place of the camera
                // feed.
                mZxing.decodeQRCode(medias.get(0).getPath());
            }
        }
    }

    @Override
    public void onStop() {
        // The camera is released whenever the screen leaves view. onResume starts it again, so it
        // also runs when the code panel is shown.
        mZxing.stopCamera();
        super.onStop();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) mActivity.getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        KLog.i("code", result + "---------------------+++");
        // An empty result shows a toast and resumes spotting so the user can try again.
        if (StringUtils.isEmpty(result)) {
            Toast.makeText(this, "扫描空结果~", Toast.LENGTH_SHORT).show();
            mZxing.startSpot();
        } else {
            if (result.contains("user://")) {
                phoneStr = result.substring(result.lastIndexOf("/") + 1);
                phoneStr = phoneStr.substring(phoneStr.indexOf("&") +1,phoneStr.length());
                mvpPresenter.searchUser(phoneStr);
            } else if (result.contains("chatgroup://")) {
                if (result.contains("&")) {
                    groupId = result.substring(result.lastIndexOf("/") + 1, result.lastIndexOf("&"));
                    inviterId=result.substring(result.lastIndexOf("&")+1);
                    mvpPresenter.getUsers(groupId);
                } else {
                    groupId = result.substring(result.lastIndexOf("/") + 1, result.length());
                    mvpPresenter.getUsers(groupId);
                }
            } else {
                // Any other text is rejected and spotting resumes.
                Toast.makeText(this, "二维码格式不正确~", Toast.LENGTH_SHORT).show();
                mZxing.startSpot();   // 开始识别
            }
        }

        // Vibrates for every result, including empty and rejected ones.
        vibrate();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    /**
     * 生成二维码
     */
    private void makeCard() {


        // The code is encoded off the main thread. onPostExecute shows the bitmap on the main
        // thread, or a failure toast when the encoder returns null.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                String url = "";
                if (intentType == 1) {
                    url = "user://" + Me.getMobile() + "&" + Me.getRoadId();
                } else if (intentType == 2) {
                    url = "chatgroup://" + getIntent().getStringExtra("group_id") + "&" + Me.getId();
                }
                // Side length is 150 dp converted to pixels for the screen's density.
                return QRCodeEncoder.syncEncodeQRCode(url, BGAQRCodeUtil.dp2px(QrCodeActivity.this, 150));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    mQrcode.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(QrCodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
    @Override
    public void searchUserSuccess(SearchUserEntity searchUserEntity) {
        // The regex matches an 11-digit mobile number with one of the listed prefixes: a match
        // gives add way 1, anything else 2. phoneStr holds the text after "&", so a road id such
        // as "42" gives 2.
        boolean isPhone = phoneStr.matches("^((13[0-9])|(14[5,7])|(15[0-3,5-8])|(17[0,3,5-8])|(18[0-9])|(147))\\d{8}$");
        int addWay=1;
        if(isPhone){
            addWay=1;
        }else{
            addWay=2;
        }
        // No data or no id means no such user. Spotting resumes and the screen stays open.
        if (searchUserEntity.getData() == null || searchUserEntity.getData().getId() == null) {
            Toast.makeText(this, "没有该用户", Toast.LENGTH_SHORT).show();
            mZxing.startSpot();
        } else {
            Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
            intent.putExtra("userId", searchUserEntity.getData().getId());
            intent.putExtra("from", 0);
            intent.putExtra("addWay", addWay);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each failure callback shows the server message and resumes spotting, so scanning can go on
     * without leaving the screen.
     */
    @Override
    public void searchUsrFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        mZxing.startSpot();
    }
    @Override
    public void getGroupInfoSuccess(GroupInfoResponse info) {
        Intent intent = new Intent(this, GroupAddInfoActivity.class);
        // When a group comes back, it is stored in the local ListGroup table, and its logo, name
        // and member count are passed to the join screen. inviterId is passed only when the scan
        // carried one.
        if (info.getData().getGroup() != null) {
            DaoManager.getInstance().getDaoSession().getListGroupDao().insertOrReplace(new ListGroup(info.getData().getGroup().getId(), info.getData().getGroup().getName(), info.getData().getGroup().getLogo()));
            intent.putExtra("imgpath", info.getData().getGroup().getLogo());
            if(inviterId!=null){
                intent.putExtra("inviterId",inviterId);
            }
            intent.putExtra("sizeStr", String.valueOf(info.getData().getGroup().getMemberCount()));
            intent.putExtra("groupName", info.getData().getGroup().getName());
        }
        // groupId is passed even when no group data came back.
        intent.putExtra("groupId", groupId);
        startActivity(intent);
        finish();
    }

    @Override
    public void getGroupInfoFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        mZxing.startSpot();
    }

    @Override
    public void getUsersSuccess(UserEntity userEntity) {
        // If the current user's id is among the returned members, the group chat opens directly.
        // Otherwise, or when the list is empty, group info is fetched and getGroupInfoSuccess
        // opens the join screen.
        if(userEntity.getData().size()!=0){
            boolean isNoReally=true;
            for(int i =0;i<userEntity.getData().size();i++){
                if(Me.getId().equals(userEntity.getData().get(i).getUid())){
                    isNoReally=false;
                    break;
                }
            }
            if(isNoReally){
                mvpPresenter.getGroupInfo(groupId);
            }else{
                Intent intent = new Intent(this, GroupchatActivity.class);
                intent.putExtra("groupid",groupId);
                intent.putExtra("type",0);
                startActivity(intent);
                finish();
            }
        }else{
            mvpPresenter.getGroupInfo(groupId);
        }
    }

    @Override
    public void getUsersFail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        mZxing.startSpot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera and spotting restart on every resume, paired with stopCamera in onStop.
        mZxing.startCamera();
        mZxing.startSpotAndShowRect();
    }
}
