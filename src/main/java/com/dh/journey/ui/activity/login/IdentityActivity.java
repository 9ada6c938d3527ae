/*
 * Collects a real name and ID number and runs an RPSDK identity check, either straight after
 * creating an account or for an account that already exists. onCreate reads the launch mode from
 * the "type" extra, along with the credentials that mode carries. The presenter callbacks then
 * chain the steps. registerSuccess requests an auth token, getAuthTokenSuccess starts RPSDK, and a
 * passing audit asks for the auth status. A status of 1 unlocks the next button, which leads to
 * RegisterAfterActivity. zhuceBoo remembers that registration already succeeded, so a later tap
 * only retries the token step.
 */
package com.dh.journey.ui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.security.rp.RPSDK;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.register.GetAliAuthStatus;
import com.dh.journey.model.register.GetAuthTokenEntity;
import com.dh.journey.model.register.RegisterEntity;
import com.dh.journey.presenter.login.IdentityPresenter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.login.IdentityView;

public class IdentityActivity extends BaseMvpActivity<IdentityPresenter> implements IdentityView {

    @BindView(R.id.set_shenfenzhengcode)
    EditText shenfenEt;
    @BindView(R.id.set_relname)
    EditText relnameEt;
    @BindView(R.id.renzheng_rel)
    RelativeLayout renzhengRel;
    @BindView(R.id.renzheng_tv)
    TextView renzhengTv;
    @BindView(R.id.next_step)
    Button nextButton;
    private String mobile;
    private String password;
    /**
     * Launch mode: 1 registers a new account before verifying, while 2 and 3 verify an account
     * whose mobile and password arrive as extras.
     */
    private int type = 0;
    /**
     * Only filled when type is 1; it is passed unchanged to the presenter's register call.
     */
    private String recode;
    /**
     * Optional; it is sent to addRecommender only when non-empty, and only after registration
     * returned code 200.
     */
    private String invideCode;
    /**
     * Set to true only when registerSuccess sees code 200, so a second tap on the verify area asks
     * for a token instead of registering the same mobile again.
     */
    private boolean zhuceBoo = false;

    @OnClick(R.id.iv_back)
    void clickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        // A missing extra yields 0, which matches none of the branches below and leaves mobile and
        // password null.
        type = getIntent().getIntExtra("type",0);
        if (type == 1){
            mobile = getIntent().getStringExtra("mobile");
            recode = getIntent().getStringExtra("recode");
            password = getIntent().getStringExtra("password");
            invideCode = getIntent().getStringExtra("invidecode");
        }else if (type == 2 || type == 3){
            mobile = getIntent().getStringExtra("mobile");
            password = getIntent().getStringExtra("password");
        }
        init();
    }

    private void init(){
        //人脸识别
        renzhengRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that MyApplication.isFastDoubleClick reports as too quick are ignored
                // entirely, with no loading shown.
                if (!MyApplication.isFastDoubleClick()){
                    // Loading is shown before validation, so each early return below must hide it
                    // again.
                    showLoading();
                    if (StringUtils.isEmpty(relnameEt.getText().toString().trim())){
                        hideLoading();
                        Toast.makeText(IdentityActivity.this,"请填写真实姓名",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (StringUtils.isEmpty(shenfenEt.getText().toString().trim())){
                        hideLoading();
                        Toast.makeText(IdentityActivity.this,"请填写身份证号",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String shenfenEtStr = shenfenEt.getText().toString().trim();
                    String realnameStr = relnameEt.getText().toString().trim();
                    if (type == 1){//注册
                        if (zhuceBoo){//调用认证接口
                            mvpPresenter.getAuthToken(shenfenEtStr,realnameStr);
                        }else {
                            // No token request here, because registerSuccess issues it itself once
                            // the account exists.
                            mvpPresenter.register(mobile,recode,password,shenfenEtStr,realnameStr);
                        }
                    }else if (type == 2 || type == 3){
                        mvpPresenter.getAuthToken(shenfenEtStr,realnameStr);
                    }

                }
            }
        });
    }

    /**
     * Passes the server-issued token to RPSDK.start. Only AUDIT_PASS continues the flow, by asking
     * the presenter for the auth status of the stored mobile; every other audit result leaves the
     * screen unchanged.
     */
    private void PersonConfirm(String authToken){
        RPSDK.start(authToken, IdentityActivity.this, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit) {
                if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                    mvpPresenter.getAliAuthStatus(mobile);
                } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {

                } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {

                } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {

                } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {

                }
            }
        });
    }

    @Override
    protected IdentityPresenter createPresenter() {
        return new IdentityPresenter(this);
    }

    @Override
    public void registerSuccess(RegisterEntity entity) {
        hideLoading();
        switch (Integer.parseInt(entity.getCode())) {
            case 200:
                // The new token is stored in both Me and Params before the token and recommender
                // requests below are issued.
                Me.setToken(entity.getData().getToken());
                Params.setToken(entity.getData().getToken());
                destoryActivity("zhuce");//注册成功后关闭注册界面
                // The inputs are read from the form again, because register's arguments are not
                // kept in fields.
                String shenfenEtStr = shenfenEt.getText().toString().trim();
                String realnameStr = relnameEt.getText().toString().trim();
                mvpPresenter.getAuthToken(shenfenEtStr,realnameStr);
                if (!TextUtils.isEmpty(invideCode)){
                    mvpPresenter.addRecommender(invideCode);
                }
                zhuceBoo = true;
                // Saving both values lets LoginActivity.initView, which needs both non-empty, open
                // its password-only panel next time.
                UserSPHelper.getInstance().setUserMobile(mobile);
                UserSPHelper.getInstance().setUserPwd(password);
                break;
            // Codes 503 and 504 both get the message that the account already exists; zhuceBoo
            // stays false, so the next tap tries register again.
            case 503:
            case 504:
                Toast.makeText(this, "该账号已经存在,请先登录！", Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void registerFail(String message) {
        hideLoading();
    }

    @Override
    public void getAuthTokenSuccess(GetAuthTokenEntity entity) {
        hideLoading();
        // CheckUtil.responseIsTrue decides success. On failure only the server's message is shown,
        // and RPSDK is not started.
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            PersonConfirm(entity.getData().getAuthToken());
        } else {
            Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getAuthTokenFail(String message) {
        hideLoading();
    }

    @Override
    public void getAliAuthStatusSuccess(GetAliAuthStatus status) {
        // 1 is the verified value, the same value LoginActivity.loginSuccess compares
        // realauthstatus against.
        if (status.getData().getAuthStatus() == 1){
            //认证成功
            Me.setRealauthstatus(status.getData().getAuthStatus());
            // The next button is made clickable, restyled and given its listener only on this
            // path, after a verified status.
            nextButton.setClickable(true);
            nextButton.setBackgroundResource(R.drawable.selector_batton_white);
            nextButton.setTextColor(Color.BLACK);
            nextButton.setText("下一步");
            renzhengTv.setText("已认证");
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The password travels under the key "pwd", the same keys
                    // LoginActivity.getMyselfSuccess uses when it opens RegisterAfterActivity.
                    Intent intent = new Intent(IdentityActivity.this,RegisterAfterActivity.class);
                    intent.putExtra("mobile",mobile);
                    intent.putExtra("pwd",password);
                    startActivity(intent);
                    finish();
                }
            });
        }else {
            //认证失败
            Toast.makeText(IdentityActivity.this,"认证失败,稍后重试!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A failed status request shows the same retry message as a status other than 1.
     */
    @Override
    public void getAliAuthStatusFail(String message) {
        Toast.makeText(IdentityActivity.this,"认证失败,稍后重试!",Toast.LENGTH_SHORT).show();
    }
}
