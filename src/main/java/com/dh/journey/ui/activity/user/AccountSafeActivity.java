/*
 * Shows the account-security screen from the user data held by Me. initView runs once from
 * onCreate after the layout is set. It fills the account, mobile, ID-card, email and device
 * labels, and it makes the change-mobile and change-password rows open SetNextActivity with a type
 * extra. The views come from AccountSafeActivity_ViewBinding.
 */
package com.dh.journey.ui.activity.user;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.common.Me;
import com.dh.journey.util.StringUtils;

public class AccountSafeActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTitle;

    @BindView(R.id.journey_account)
    TextView mJourneyAccount;

    @BindView(R.id.mobile)
    TextView mMobile;

    @BindView(R.id.id_card)
    TextView mIdCard;

    @BindView(R.id.email)
    TextView mEmail;

    @BindView(R.id.new_login_device)
    TextView mNewLoginDevice;

    @BindView(R.id.change_mobile_rel)
    RelativeLayout changePhoneRel;

    @BindView(R.id.change_password_rel)
    RelativeLayout changePassRel;
    @BindView(R.id.shengfenzheng_rel)
    RelativeLayout shenfenRel;


    @OnClick(R.id.btn_back)
    void clickBack() {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        initView();
    }


    private void initView() {
        mTitle.setText(R.string.account_safe);
        // The ID-card label is written only when Me holds a non-empty value, and otherwise it
        // keeps whatever text the layout gives it.
        if(!StringUtils.isEmpty(Me.getIdCard())){
            mIdCard.setText(Me.getIdCard());
        }
        // Appending an empty string makes the argument a String whatever type getRoadId returns,
        // so setText receives text rather than an int resource id.
        mJourneyAccount.setText(Me.getRoadId() + "");
        mMobile.setText(Me.getMobile());
        // The device label shows the manufacturer of the phone running the app, and the email
        // label always shows the fixed not-bound text.
        String manufacturer = Build.MANUFACTURER;
        mNewLoginDevice.setText(manufacturer+"");
        mEmail.setText("未绑定");

        changePhoneRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AccountSafeActivity.this, SetNextActivity.class);
                // The type extra carries TYPE_CHANGE_PHONE here and TYPE_CHANGE_PWD in the next
                // listener, because both rows open the same SetNextActivity.
                intent.putExtra("type",SetNextActivity.TYPE_CHANGE_PHONE);
                startActivity(intent);
            }
        });

        changePassRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AccountSafeActivity.this, SetNextActivity.class);
                intent.putExtra("type",SetNextActivity.TYPE_CHANGE_PWD);
                startActivity(intent);
            }
        });
    }

}
