/*
 * A login screen with two panels: a full mobile and password form, and a password-only panel for
 * the mobile saved in UserSPHelper. initView picks the panel, and both login buttons call
 * presenter.login. loginSuccess stores the token and the credentials. It sends accounts whose
 * realauthstatus is not 1 to IdentityActivity with type 2, and otherwise requests the IM token,
 * the profile and images. getMyselfSuccess then routes a profile without a name to
 * RegisterAfterActivity, and any other profile to the chat or blog home. The remaining links open
 * RegisterActivity with a "register" mode of 1, 2 or 3.
 */
package com.dh.journey.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpActivity;
import com.dh.journey.common.Me;
import com.dh.journey.common.util.Params;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.register.LoginEntity;
import com.dh.journey.presenter.login.LoginPresenter;
import com.dh.journey.ui.activity.blog.DhBlogActivity;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.ConstUtils;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.LoginView;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginView {

    @BindView(R.id.et_mobile)
    EditText mMobile;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.psd_is_show)
    ImageView mPsdIsShow;
    @BindView(R.id.use_identify_code_login)
    TextView mUseIdentifyCodeLogin;
    @BindView(R.id.forget_psd)
    TextView mForgetPsd;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.main_relative)
    AutoRelativeLayout mMainRelative;
    @BindView(R.id.rl_second)
    AutoRelativeLayout mSecondRelative;
    @BindView(R.id.log)
    ImageView mLog;
    @BindView(R.id.root)
    AutoRelativeLayout mRoot;
    @BindView(R.id.road_num)
    TextView mRoadNum;
    @BindView(R.id.change_road_num)
    TextView mChangeRoadNum;
    @BindView(R.id.second_psd)
    EditText mSecondPsd;
    @BindView(R.id.second_login)
    Button mSecondLogin;
    @BindView(R.id.second_code_login)
    TextView mSecondCodeLogin;
    @BindView(R.id.second_forget_psd)
    TextView mSecondForgetPsd;
    int showLogin = 1; // 1 是全部分，2 是只有密码
    /**
     * This request code accompanies both forgot-password launches.
     */
    public static final int CHANGE_PWD = 101;
    public static final int ONLY_REGISTER = 100;
    /**
     * These hold the credentials of the login in flight. The callbacks read these fields rather
     * than the form, so each login click sets them before calling the presenter.
     */
    String mUserMobile;
    String mUserPwd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initListener();
    }

    private void initView() {
        mUserMobile = UserSPHelper.getInstance().getUserMobile();
        mUserPwd = UserSPHelper.getInstance().getUserPwd();
        // Both values must be non-empty; loginSuccess and IdentityActivity.registerSuccess are the
        // writers of these preferences.
        if (!TextUtils.isEmpty(mUserMobile) && !TextUtils.isEmpty(mUserPwd)) {
            mSecondRelative.setVisibility(View.VISIBLE);
            mMainRelative.setVisibility(View.GONE);
            mRoadNum.setText(mUserMobile);
            showLogin = 2;
        } else {
            mSecondRelative.setVisibility(View.GONE);
            mMainRelative.setVisibility(View.VISIBLE);
            showLogin = 1;
        }
    }


    private void initListener() {
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so surrounding spaces never reach the server or the saved
                // preferences.
                String mobile = mMobile.getEditableText().toString().trim();
                String psd = mEtPsd.getEditableText().toString().trim();
                mUserMobile = mobile;
                mUserPwd = psd;
                showLoading();
                mvpPresenter.login(mobile, psd);
            }
        });
        // 已登录
        mSecondLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile comes from the saved value loaded in initView; only the password is
                // read from the second panel.
                String mobile = mUserMobile;
                String psd = mSecondPsd.getEditableText().toString().trim();
                mUserMobile = mobile;
                mUserPwd = psd;
                showLoading();
                mvpPresenter.login(mobile, psd);
            }
        });
        //注册
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Mode 1 opens RegisterActivity for a new account, while 3 and 2 below are used
                // for the code login and forgot-password links.
                intent.putExtra("register", 1);
                startActivity(intent);
            }
        });
        mUseIdentifyCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("register", 3);
                startActivity(intent);
                // Records this screen under the key "loginActivity" through the base class's
                // addDestoryActivity. IdentityActivity calls the matching destoryActivity with its
                // own key.
                addDestoryActivity(LoginActivity.this, "loginActivity");
            }
        });

        mSecondCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("register", 3);
                startActivity(intent);
                addDestoryActivity(LoginActivity.this, "loginActivity");
            }
        });
        //忘记密码
        mForgetPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("register", 2);
                // Started for a result with CHANGE_PWD, but onActivityResult below only delegates
                // to super, so the result does not change this screen.
                startActivityForResult(intent, CHANGE_PWD);
            }
        });

        mSecondForgetPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("register", 2);
                startActivityForResult(intent, CHANGE_PWD);
            }
        });

        //密码是否隐藏
        mPsdIsShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 128 is the value the else branch sets with TYPE_TEXT_VARIATION_PASSWORD, so each
                // tap flips between the masked and the plain class-text input types.
                if (mEtPsd.getInputType() == 128) {
                    mEtPsd.setInputType(InputType.TYPE_CLASS_TEXT);
                    mPsdIsShow.setBackgroundResource(R.mipmap.ic_open_eyes);
                } else {
                    // Only the full form's field toggles; the second panel's password field is not
                    // touched.
                    mEtPsd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPsdIsShow.setBackgroundResource(R.mipmap.ic_close_eyes);
                }

            }
        });

        // 更换账号
        mChangeRoadNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching account only swaps the panels. The saved mobile and password stay in
                // UserSPHelper until the next successful login overwrites them.
                mSecondRelative.setVisibility(View.GONE);
                mMainRelative.setVisibility(View.VISIBLE);
                showLogin = 1;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 检验手机格式
    public boolean checkMobile(String mobile) {
        // An empty mobile and one that fails ConstUtils.isMobile each return false after showing a
        // snackbar anchored on mRoot.
        if (TextUtils.isEmpty(mobile)) {
            SnackbarUtil.showSnackShort(mRoot, "请输入手机号");
            return false;
        }

        if (!ConstUtils.isMobile(mobile)) {
            SnackbarUtil.showSnackShort(mRoot, "非正确手机号");
            return false;
        }

        return true;
    }

    //验证输入的密码
    public boolean checkPsd(String psd) {
        // The only rule is non-empty; no length or character checks are made.
        return !TextUtils.isEmpty(psd);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void loginSuccess(LoginEntity entity) {
        // Both a success code and non-null data are required. Otherwise loading is hidden with no
        // message, and on success the loading stays up until the profile callbacks run.
        if (CheckUtil.responseIsTrue(entity.getCode()) && entity.getData() != null) {
            Me.setToken(entity.getData().getToken());
            Me.setRealauthstatus(entity.getData().getRealauthstatus());
            Params.setToken(entity.getData().getToken());
            UserSPHelper.getInstance().setUserMobile(mUserMobile);
            UserSPHelper.getInstance().setUserPwd(mUserPwd);
            // Any value other than 1 counts as unverified. Type 2 makes IdentityActivity skip
            // registration and go straight to the token request.
            if (entity.getData().getRealauthstatus() != 1) { // 人脸识别
                Intent intent = new Intent(mActivity,IdentityActivity.class);
                intent.putExtra("mobile",mUserMobile);
                intent.putExtra("password",mUserPwd);
                intent.putExtra("type",2);
                startActivity(intent);
                finish();
            } else {
                //登录成功
                mvpPresenter.imToken();
                // Of these three requests, only the profile has callbacks in this class, and those
                // callbacks are what leave the screen.
                mvpPresenter.geMyself(mActivity);
                mvpPresenter.getImagePre();
            }
        } else hideLoading();
    }

    @Override
    public void loginFail(String message) {
        hideLoading();
    }

    @Override
    public void getMyselfSuccess(MySelf response) {
        // Here the code is compared as the string "200" rather than through CheckUtil.
        if (response != null && response.getCode().equals("200")) {
            if (response.getData() == null) {
                hideLoading();
                return;
            }
            //未注册
            if (StringUtils.isEmpty(response.getData().getName())) {
                Intent intent = new Intent(mActivity, RegisterAfterActivity.class);
                intent.putExtra("mobile", mUserMobile);
                intent.putExtra("pwd", mUserPwd);
                startActivity(intent);
                this.finish();
                return;
            }
            Me.populateFromUser(response.getData());
            int page = ConfigSPHelper.getInstance().getDefaultPage();
            hideLoading();
            // Page 0 opens chat and page 1 opens the blog; any other stored value falls back to
            // chat.
            Intent intent = page == 0 ? new Intent(this, DhChatActivity.class) : page == 1 ? new Intent(this, DhBlogActivity.class) : new Intent(this, DhChatActivity.class);
            startActivity(intent);
            finish();
        } else {
            hideLoading();
        }
    }

    @Override
    public void getMyselfFail(String message) {
        hideLoading();
    }

    /**
     * Time of the previous back press in milliseconds. Starting at 0 means the first press always
     * shows the toast.
     */
    private long firstTime = 0;

    /**
     * 双击退出程序
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // For example, a press 1500 ms after the previous one gives a difference of 1500,
            // which is at most 2000, so exitApp runs. A press 2500 ms later shows the toast again
            // and resets firstTime.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                // After exitApp the event still falls through to super.onKeyUp.
                exitApp();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
