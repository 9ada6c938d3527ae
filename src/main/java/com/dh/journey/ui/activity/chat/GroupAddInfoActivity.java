/*
 * Shows an invitation to join a group, with its avatar, name and member count taken from Intent
 * extras, and sends a join request through QrCodeAddGroupPresenter when the join button is tapped.
 * The presenter reports back through addGroupByQrCodeSuccess or addGroupByQrCodeFail. On success
 * the screen opens GroupchatActivity for that group and closes itself.
 */
package com.dh.journey.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.presenter.user.QrCodeAddGroupPresenter;
import com.dh.journey.view.user.QrCodeAddGroupView;

public class GroupAddInfoActivity extends BaseMvpActivity<QrCodeAddGroupPresenter> implements QrCodeAddGroupView {

    @Override
    protected QrCodeAddGroupPresenter createPresenter() {
        // Passes this activity as the QrCodeAddGroupView, so the presenter's results arrive in the
        // two callback methods below.
        return new QrCodeAddGroupPresenter(this);
    }

    @BindView(R.id.text_title)
    TextView mTitle;
    @OnClick(R.id.btn_back)
    void clickBack(){
        finish();
    }
    @BindView(R.id.addgroup_img)
    ImageView logoImg;
    @BindView(R.id.addgroup_name_tv)
    TextView nameTv;
    @BindView(R.id.addgroup_size_tv)
    TextView sizeTv;
    @BindView(R.id.addgroup_bt)
    Button joinBt;
    @BindView(R.id.root_lin)
    LinearLayout rootLin;

    /**
     * These empty defaults are overwritten in initView; getStringExtra returns null for any extra
     * the Intent lacks, so the fields can be null afterwards.
     */
    String imgpath="";
    String groupId="";
    String inviterId="";
    String sizeStr="";
    String groupName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addgroup_info);
        mTitle.setText("加入群聊");
        initView();
    }

    private void initView() {
        imgpath =getIntent().getStringExtra("imgpath");
        groupId =getIntent().getStringExtra("groupId");
        inviterId =getIntent().getStringExtra("inviterId");
        sizeStr =getIntent().getStringExtra("sizeStr");
        groupName =getIntent().getStringExtra("groupName");

        MyApplication.imageUtils.loadCircle(imgpath,logoImg);
        // With sizeStr "12" this shows "(共12人)"; a missing extra is rendered as the text null by
        // string concatenation.
        sizeTv.setText("(共"+sizeStr+"人)");
        nameTv.setText(groupName);

        joinBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null inviterId, meaning no extra was passed, takes the group-only request; any
                // non-null value, even an empty string, takes the two-argument request.
                if(inviterId!=null){
                    mvpPresenter.addGroupByQrCode(groupId,inviterId);
                }else{
                    mvpPresenter.addGroupByQrCodeNoInId(groupId);
                }

            }
        });
    }

    @Override
    public void addGroupByQrCodeSuccess(BaseEntity baseEntity) {
        // The extra is passed under the key "groupid", in lower case, unlike the "groupId" key
        // this screen reads, and type is sent as 0.
        Intent intent=new Intent(GroupAddInfoActivity.this, GroupchatActivity.class);
        intent.putExtra("groupid", groupId);
        intent.putExtra("type",0);
        startActivity(intent);
        // Finishing means Back from the chat does not return to this invitation.
        finish();
    }

    @Override
    public void addGroupByQrCodeFail(String e) {
    }
}
