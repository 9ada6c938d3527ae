/*
 * Runs one phone-number form in three modes chosen by the int "register" intent extra: it requests
 * SMS codes, validates the form, and then either passes the registration data to IdentityActivity,
 * asks the presenter to reset the password, or logs in with the code. The presenter answers
 * through the RegisterView callbacks, whose results move the user to RegisterAfterActivity,
 * IdentityActivity, or a chat or blog home screen picked from a saved default page. The mode field
 * `type` is read once in onCreate before views and listeners are set up, and every click handler
 * branches on it. A bus subscription on "getReCode" fills the code box and is unregistered in
 * onDestroy.
 */
package com.dh.journey.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.register.ChangePasswordByMobileEntity;
import com.dh.journey.model.register.LoginByMobileEntity;
import com.dh.journey.model.register.RegCodeEntity;
import com.dh.journey.model.register.RegisterEntity;
import com.dh.journey.model.register.SendChangePwdCodeEntity;
import com.dh.journey.model.register.SendLoginCodeEntity;
import com.dh.journey.presenter.login.RegisterPresenter;
import com.dh.journey.ui.activity.WebViewActivity;
import com.dh.journey.ui.activity.blog.DhBlogActivity;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.ConstUtils;
import com.dh.journey.util.CountDownUtil;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.RegisterView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterView {

    /**
     * These view fields are filled from the layout by RegisterActivity_ViewBinding; the rest of
     * the class assumes they are non-null.
     */
    @BindView(R.id.et_mobile)
    EditText mEtMobile;
    @BindView(R.id.et_identify)
    EditText mEtIdentify;
    @BindView(R.id.get_identify_code)
    TextView mGetIdentifyCode;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.et_invite_code)
    EditText mInviteCode;
    @BindView(R.id.psd_is_show)
    ImageView mPsdIsShow;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.login_tip)
    TextView mLoginTip;
    @BindView(R.id.xieyi_lin)
    LinearLayout xieyiLin;
    @BindView(R.id.xieyi_text)
    TextView xieyi_text;
    @BindView(R.id.root)
    RelativeLayout mRoot;


    /**
     * Last values read from the form; each click handler overwrites them, and the success
     * callbacks reuse mMobile and mPsd when they start the next screen.
     */
    String mMobile;
    String mPsd;
    String mIdentify;
    String mInvide;
    /**
     * Mode from the "register" extra; it is 0 when the extra is absent, and then no branch in the
     * click handlers matches, so the buttons do nothing.
     */
    int type;

    /**
     * Bound to the back view in RegisterActivity_ViewBinding through a DebouncingOnClickListener.
     */
    @OnClick(R.id.back)
    void click() {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // initIntent must run first because initView and every listener read `type`.
        initIntent();
        initView();
        initListener();
        initRxListener();
        addDestoryActivity(this, "zhuce");
    }

    private void initIntent() {
        type = getIntent().getIntExtra("register", 0);
    }

    /**
     * 根据类型调整界面：1注册，2重设密码，3验证码登录
     */
    private void initView() {
        // Only changes visibility, so mode 1 keeps all fields and also shows the agreement row;
        // other modes hide fields they do not submit.
        if (type == 1) {
            xieyiLin.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            mInviteCode.setVisibility(View.GONE);
        } else if (type == 3) {
            mEtPsd.setVisibility(View.GONE);
            mInviteCode.setVisibility(View.GONE);
            mPsdIsShow.setVisibility(View.GONE);
        }
    }


    /**
     * Gives CountDownUtil a listener that repeats the same per-mode check-and-send as the
     * mGetIdentifyCode handler, so an edit to one path should be made to the other too.
     */
    private void startCountDown(TextView textView) {
        // 60 * 1000 = 60000 ms, a 60-second countdown.
        new CountDownUtil(textView).setCountDownMillis(60 * 1000)
                .setCountDownColor(android.R.color.holo_blue_light, android.R.color.darker_gray)
                .setOnClickListener(v -> {
                    mMobile = mEtMobile.getEditableText().toString().trim();
                    if (type == 1 && checkMobile(mMobile)) {
                        mvpPresenter.sendRegCode(mMobile);
                    } else if (type == 2 && checkMobile(mMobile)) {
                        mvpPresenter.sendPwdChangeCode(mMobile);
                    } else if (type == 3 && checkMobile(mMobile)) {
                        mvpPresenter.sendLoginCode(mMobile);
                    }
                })
                .start();
    }

    private void initListener() {
        xieyi_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                // The agreement address comes from the "journey.server" system property, or the
                // built-in default when the property is unset, followed by "/agreement.html".
                intent.putExtra("url", System.getProperty("journey.server", "http://api.app.example:8080") + "/agreement.html");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }
        });
        mBtLogin.setOnClickListener(v -> {//申请登陆或注册
            // All four fields are read fresh on each press. The && chains stop at the first
            // failing check, so only that check's message reaches mLoginTip; for example, an empty
            // mobile and an empty code show only the phone message.
            mMobile = mEtMobile.getEditableText().toString().trim();
            mPsd = mEtPsd.getEditableText().toString().trim();
            mIdentify = mEtIdentify.getEditableText().toString().trim();
            mInvide = mInviteCode.getEditableText().toString().trim();
            // Mode 1 does not call the presenter here; it forwards mobile, code, password and
            // invite code to IdentityActivity with type 1. Mode 3 skips checkPsd because its
            // password field is hidden.
            if (type == 1 && checkMobile(mMobile) && checkIdentify(mIdentify) && checkPsd(mPsd)) {
                Intent intent = new Intent(RegisterActivity.this, IdentityActivity.class);
                intent.putExtra("mobile", mMobile);
                intent.putExtra("recode", mIdentify);
                intent.putExtra("password", mPsd);
                intent.putExtra("invidecode", mInvide);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else if (type == 2 && checkMobile(mMobile) && checkIdentify(mIdentify) && checkPsd(mPsd)) {//重设密码
                mvpPresenter.changePasswordByMobile(mMobile, mIdentify, mPsd);
            } else if (type == 3 && checkMobile(mMobile) && checkIdentify(mIdentify)) {
                mvpPresenter.loginByMobile(mMobile, mIdentify);
            }
        });
        // The countdown starts only after the number passes checkMobile, so an invalid number
        // leaves the button clickable and sends nothing.
        mGetIdentifyCode.setOnClickListener(v -> {
            mMobile = mEtMobile.getEditableText().toString().trim();
            if (type == 1 && checkMobile(mMobile)) {
                startCountDown(mGetIdentifyCode);
                mvpPresenter.sendRegCode(mMobile);
            } else if (type == 2 && checkMobile(mMobile)) {
                startCountDown(mGetIdentifyCode);
                mvpPresenter.sendPwdChangeCode(mMobile);
            } else if (type == 3 && checkMobile(mMobile)) {
                startCountDown(mGetIdentifyCode);
                mvpPresenter.sendLoginCode(mMobile);
            }
        });
        /*密码可见*/
        mPsdIsShow.setOnClickListener(v -> {
            // 129 is TYPE_CLASS_TEXT (1) | TYPE_TEXT_VARIATION_PASSWORD (128), the value set in
            // the else branch, so this tests for masked text; any other input type counts as shown
            // and is switched to masked.
            if (mEtPsd.getInputType() == 129) {
                mEtPsd.setInputType(InputType.TYPE_CLASS_TEXT);
                mPsdIsShow.setBackgroundResource(R.mipmap.ic_open_eyes);
            } else {
                mEtPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mPsdIsShow.setBackgroundResource(R.mipmap.ic_close_eyes);
            }
        });
    }

    /**
     * Each check method writes at most one message to mLoginTip and returns false on failure; none
     * hides mLoginTip on success, so an earlier message stays visible.
     */
    public boolean checkMobile(String mMobile) {
        // TextUtils.isEmpty is true for null or length 0; callers trim first, so input of only
        // spaces counts as empty. The number format itself is judged by ConstUtils.isMobile.
        if (TextUtils.isEmpty(mMobile)) {
            mLoginTip.setText(R.string.phone_num_cannot_null);
            mLoginTip.setVisibility(View.VISIBLE);
            return false;
        } else if (!ConstUtils.isMobile(mMobile)) {
            mLoginTip.setText(R.string.phone_num_error);
            mLoginTip.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    public boolean checkIdentify(String mIdentify) {
        if (TextUtils.isEmpty(mIdentify)) {
            mLoginTip.setText(R.string.identify_cannot_null);
            mLoginTip.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    public boolean checkPsd(String mPsd) {
        if (TextUtils.isEmpty(mPsd)) {
            mLoginTip.setText(R.string.psd_cannot_null);
            mLoginTip.setVisibility(View.VISIBLE);
            return false;
        }
        return true;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void sendRegCodeSuccess(RegCodeEntity entity) {
        CheckUtil.responseIsTrue(entity.getCode());
    }

    @Override
    public void sendRegCodeFail(String msg) {

    }

    @Override
    public void registerSuccess(RegisterEntity entity) {
        // Nothing happens unless the code check passes and data is non-null; then the token goes
        // to Me and Params before RegisterAfterActivity starts with mobile and pwd.
        if (CheckUtil.responseIsTrue(entity.getCode())) {
            if (entity.getData() != null) {
                Me.setToken(entity.getData().getToken());
                Params.setToken(entity.getData().getToken());
                Intent intent = new Intent(mActivity, RegisterAfterActivity.class);
                intent.putExtra("mobile", mMobile);
                intent.putExtra("pwd", mPsd);
                startActivity(intent);
                // Finishing after startActivity keeps this form off the back stack behind the next
                // screen.
                finish();
                SnackbarUtil.showSnackShort(mRoot, "注册成功");
            }
        }
    }

    @Override
    public void registerFail(String msg) {

    }

    @Override
    public void sendPwdChangeCodeSuccess(SendChangePwdCodeEntity entity) {
        CheckUtil.responseIsTrue(entity.getCode());
    }

    @Override
    public void sendPwdChangeCodeFila(String msg) {

    }

    @Override
    public void sendLoginCodeSuccess(SendLoginCodeEntity entity) {
        CheckUtil.responseIsTrue(entity.getCode());
    }

    @Override
    public void sendLoginCodeFail(String msg) {

    }

    @Override
    public void loginByMobileSuccess(LoginByMobileEntity entity) {
        // On success the token and real-name status are saved, and the stored password is set to
        // "" because this login used a code.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity.getData() != null) {
            Me.setToken(entity.getData().getToken());
            Me.setRealauthstatus(entity.getData().getRealauthstatus());
            Params.setToken(entity.getData().getToken());
            UserSPHelper.getInstance().setUserMobile(mMobile);
            UserSPHelper.getInstance().setUserPwd("");
            // Any status other than 1 goes to IdentityActivity with type 3; status 1 stays here
            // and asks the presenter for imToken, geMyself and getImagePre.
            if (entity.getData().getRealauthstatus() != 1) {
                Intent intent = new Intent(mActivity, IdentityActivity.class);
                intent.putExtra("mobile", mMobile);
                intent.putExtra("password", mPsd);
                intent.putExtra("type", 3);
                startActivity(intent);
                finish();
            } else {
                mvpPresenter.imToken();
                mvpPresenter.geMyself(this);
                mvpPresenter.getImagePre();
            }
        } else {
            hideLoading();
        }
    }

    @Override
    public void loginByMobileFail(String msg) {
    }

    @Override
    public void changePasswordByMobileSuccess(ChangePasswordByMobileEntity entity) {
        // Result code 2 is set before the code check, so the calling screen receives it whether or
        // not the change succeeded.
        setResult(2, new Intent());
        // Only the exact string "200" counts as success; any other code shows the server's message
        // and keeps the form open.
        if (!entity.getCode().equals("200")) {
            Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            finish();
            Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
            SnackbarUtil.showSnackShort(mRoot, "密码修改成功");
        }
    }

    @Override
    public void changePasswordByMobileFail(String msg) {

    }


    @Override
    public void getMyselfSuccess(MySelf entity) {
        // A profile with an empty name is sent to RegisterAfterActivity to complete it; otherwise
        // the profile is loaded and the saved default page picks the home screen.
        if (entity != null && entity.getCode().equals("200")) {
            if (entity.getData() == null) {

            } else {
                if (StringUtils.isEmpty(entity.getData().getName())) {
                    //第一次注册登录的时候提示完善资料
                    Intent intent = new Intent(mActivity, RegisterAfterActivity.class);
                    intent.putExtra("mobile", mMobile);
                    intent.putExtra("pwd", mPsd);
                    startActivity(intent);
                    finish();
                } else {
                    Me.populateFromUser(entity.getData());
                    int position = ConfigSPHelper.getInstance().getDefaultPage();
                    hideLoading();
                    Intent intent = null;
                    // Page 1 opens DhBlogActivity; 0 and any other value, such as 2, open
                    // DhChatActivity.
                    if (position == 0) {
                        intent = new Intent(this, DhChatActivity.class);
                    } else if (position == 1) {
                        intent = new Intent(this, DhBlogActivity.class);
                    } else {
                        intent = new Intent(this, DhChatActivity.class);
                    }
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            hideLoading();
        }
    }

    @Override
    public void getMyselfFail(String msg) {
        hideLoading();
    }

    /**
     * Kept so onDestroy can unregister the same Flowable instance from the bus.
     */
    Flowable<String> flowable;

    private void initRxListener() {
        flowable = RxFlowableBus.getInstance().register("getReCode");
        flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Values that StringUtils.isEmpty reports as empty are skipped, so a blank event
                // does not clear a code already typed.
                if (!StringUtils.isEmpty(s))
                    mEtIdentify.setText(s);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxFlowableBus.getInstance().unregister("getReCode", flowable);
    }

}
