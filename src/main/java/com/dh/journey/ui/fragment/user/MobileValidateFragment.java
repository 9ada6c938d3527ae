/*
 * Runs one of three flows, chosen by the int "type" argument: checking the user's current phone
 * number, binding a new number, or changing the login password. onViewCreated reads type, then
 * initView reshapes the two input fields, initListener wires the buttons, and initRxListener lets
 * a code posted under "getReCode" fill the code field. A get-code tap starts a 60-second countdown
 * and asks the presenter to send a code. The success callback stores the returned code in Ycode,
 * and submit compares the typed code with it before posting the next step on the "SET_NEXT" bus or
 * calling changeMobile. Password change sends Md5Util digests of both fields to changePwd.
 */
package com.dh.journey.ui.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.register.SendChangePwdCodeEntity;
import com.dh.journey.presenter.login.PhoneValidatePresenter;
import com.dh.journey.ui.activity.user.SetNextActivity;
import com.dh.journey.util.ConstUtils;
import com.dh.journey.util.CountDownUtil;
import com.dh.journey.util.Md5Util;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.login.PhoneValidateView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * As this presenter's PhoneValidateView, it receives the results of the send, changeMobile and
 * changePwd calls through the success and fail methods below. As a FragmentBackHandler, its
 * onBackPressed handles the back key.
 */
public class MobileValidateFragment extends BaseMvpFragment<PhoneValidatePresenter> implements FragmentBackHandler, PhoneValidateView {

    /**
     * These fields are filled by MobileValidateFragment_ViewBinding once the layout is bound; they
     * are null before binding and after unbind.
     */
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    /**
     * Acts both as the send-code button and as the label that CountDownUtil counts down on.
     */
    @BindView(R.id.getcode)
    TextView mGetCode;
    /**
     * Toggles whether mCode's text is masked; it is visible only in password mode.
     */
    @BindView(R.id.eyes)
    ImageView mEyes;
    @BindView(R.id.submit)
    Button mSubmit;

    /**
     * Behaves like onBackPressed: the two phone steps post a back event on "SET_NEXT", and any
     * other type, including the -1 default, finishes the activity.
     */
    @OnClick(R.id.btn_back)
    void clickBack() {
        if (type == SetNextActivity.TRANSFER_NEW_MOBILE_VALIDATE) {
            RxFlowableBus.getInstance().post("SET_NEXT", SetNextActivity.NEW_MOBILE_BACK);
        } else if(type == SetNextActivity.TRANSFER_OLD_MOBILE_VALIDATE){
            RxFlowableBus.getInstance().post("SET_NEXT", SetNextActivity.OLD_MOBILE_BACK);
        }else {
            getActivity().finish();
        }
    }

    /**
     * Number captured by startCountDown and used for every send, including resends from the
     * countdown, so edits made to the phone field after the first tap don't change where later
     * codes go.
     */
    String mMobile;
    View rootView;
    /**
     * Code from the last successful send; it starts empty, each new send overwrites it, and submit
     * compares the typed code against it.
     */
    String Ycode = "";
    /**
     * One of the three SetNextActivity transfer constants, or -1 when the argument is absent.
     */
    int type;
    /**
     * Activity captured in onCreateView and used for the success toasts.
     */
    public Context con;

    /**
     * The mode travels in the arguments Bundle, which Android restores when it recreates the
     * fragment.
     */
    public static MobileValidateFragment newInstance(int type) {
        MobileValidateFragment fragment = new MobileValidateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        con = getActivity();
        // Reuses the first inflated tree if the view is created again, so the text already typed
        // into it is kept.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_change_mobile, container, false);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before initView and the listeners, which all branch on type.
        type = getArguments().getInt("type", -1);
        initView();
        initListener();
        initRxListener();
    }


    private void initView() {
        // Reshapes the shared two-field layout. In the phone modes mPhone holds the number and
        // mCode the SMS code; in password mode mPhone holds the old password and mCode the masked
        // new one. An unmatched type leaves the layout's defaults.
        switch (type){
            case SetNextActivity.TRANSFER_NEW_MOBILE_VALIDATE:
                mPhone.setEnabled(true);
                mTitle.setText("输入新手机号");
                mGetCode.setVisibility(View.VISIBLE);
                mEyes.setVisibility(View.GONE);
                // TYPE_CLASS_PHONE brings up a dial-pad keyboard for the numeric code.
                mCode.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case SetNextActivity.TRANSFER_CHANGE_PWD:
                mTitle.setText("修改登录密码");
                mGetCode.setVisibility(View.GONE);
                mEyes.setVisibility(View.VISIBLE);
                mPhone.setHint("输入旧密码");
                mCode.setHint("输入新密码");
                mCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            case SetNextActivity.TRANSFER_OLD_MOBILE_VALIDATE:
                // The stored number is shown and the field locked, so a code can only be requested
                // for the current number.
                mPhone.setText(Me.getMobile());
                mPhone.setEnabled(false);
                mTitle.setText("手机号验证");
                mGetCode.setVisibility(View.VISIBLE);
                mEyes.setVisibility(View.GONE);
                mCode.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
        }
    }

    /**
     * True while mCode shows plain text; it starts false to match the password masking set in
     * initView.
     */
    private boolean boohide = false;

    private void initListener(){
        mGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure, checkMobile has already shown the reason, so the handler just stops.
                if (!checkMobile(mPhone.getEditableText().toString().trim())) {
                    return;
                }
                // Must run before the send calls, because startCountDown is what copies the field
                // into mMobile.
                startCountDown(mGetCode);
                if(type == SetNextActivity.TRANSFER_OLD_MOBILE_VALIDATE){
                    mvpPresenter.sendOldCode(mMobile);
                }else if (type == SetNextActivity.TRANSFER_NEW_MOBILE_VALIDATE){
                    mvpPresenter.sendNewCode(mMobile);
                }
            }
        });

        mEyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between masked and plain text, and the icon changes to match the new
                // state.
                if (boohide == true) {
                    mEyes.setImageResource(R.mipmap.iv_black_close_eyes); //设置图片
                    mCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    boohide = false;
                } else { //显示密码
                    mEyes.setImageResource(R.mipmap.iv_black_open_eyes);
                    mCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    boohide = true;
                }
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each phone step rejects an empty code and then requires an exact match with
                // Ycode after trimming. For example, with Ycode "4821", a typed " 4821 " passes,
                // while "4820" shows the mismatch message.
                if (type == SetNextActivity.TRANSFER_OLD_MOBILE_VALIDATE) {
                    if (mCode.getEditableText().toString().trim().equals("")) {
                        SnackbarUtil.showSnackShort(rootView, "验证码不能为空");
                    } else {
                        String s = mCode.getEditableText().toString().trim();
                        if (Ycode.equals(s)) {
                            // Posts TRANSFER_NEW_MOBILE_VALIDATE on the "SET_NEXT" bus; no server
                            // call is made at this step.
                            RxFlowableBus.getInstance().post("SET_NEXT", SetNextActivity.TRANSFER_NEW_MOBILE_VALIDATE);
                        } else {
                            SnackbarUtil.showSnackShort(rootView, "验证码不正确");
                        }
                    }
                }else if(type == SetNextActivity.TRANSFER_NEW_MOBILE_VALIDATE){
                    if (mCode.getEditableText().toString().trim().equals("")) {
                        SnackbarUtil.showSnackShort(rootView, "验证码不能为空");
                    } else {
                        String s = mCode.getEditableText().toString().trim();
                        if (Ycode.equals(s)) {
                            // Reads the field again rather than mMobile, so the number submitted
                            // is whatever is typed at this moment.
                            String mob = mPhone.getEditableText().toString().trim();
                            mvpPresenter.changeMobile(mob);
                        } else {
                            SnackbarUtil.showSnackShort(rootView, "验证码不正确");
                        }
                    }
                }else if (type == SetNextActivity.TRANSFER_CHANGE_PWD){
                    // Only the new-password field is checked for emptiness. Both fields are then
                    // hashed, so the presenter receives MD5 digests and not the typed text.
                    if (mCode.getEditableText().toString().trim().equals("")) {
                        SnackbarUtil.showSnackShort(rootView, "手机号不能为空");
                    } else {
                        String oldpwd = Md5Util.getMd5(mPhone.getEditableText().toString().trim());
                        String newpwd = Md5Util.getMd5(mCode.getEditableText().toString().trim());
                        mvpPresenter.changePwd(oldpwd, newpwd);
                    }
                }
            }
        });
    }

    /**
     * Copies the trimmed phone text into mMobile, validates it, then turns the label into a 60000
     * ms (60 s) countdown. The listener handed to CountDownUtil repeats the send for the current
     * type using mMobile. The parameter shadows the field, so the label passed in is the one
     * counted down.
     */
    private void startCountDown(TextView mGetCode) {

        mMobile = mPhone.getEditableText().toString().trim();
        if (!checkMobile(mMobile)) {
            return;
        }
        CountDownUtil http = new CountDownUtil(mGetCode);
        http.setCountDownMillis(60000L)
                .setCountDownColor(android.R.color.holo_blue_light, android.R.color.darker_gray)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(type == SetNextActivity.TRANSFER_OLD_MOBILE_VALIDATE){
                            mvpPresenter.sendOldCode(mMobile);
                        }else if (type == SetNextActivity.TRANSFER_NEW_MOBILE_VALIDATE){
                            mvpPresenter.sendNewCode(mMobile);
                        }
                    }
                })
                .start();
    }

    /**
     * Returns true only for non-empty text that ConstUtils.isMobile accepts. Otherwise it shows
     * the matching snackbar and returns false.
     */
    public boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            SnackbarUtil.showSnackShort(rootView, "手机号不能为空");
            return false;
        } else if (!ConstUtils.isMobile(mobile)) {
            SnackbarUtil.showSnackShort(rootView, "手机号错误");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected PhoneValidatePresenter createPresenter() {
        return new PhoneValidatePresenter(this);
    }

    @Override
    public void sendOldCodeSuccess(SendChangePwdCodeEntity resultBean) {
        // Old-number sends read the changeMobileCode field, which the old-number submit then
        // checks.
        Ycode = resultBean.getData().getChangeMobileCode();
    }

    @Override
    public void sendOldCodeFail(String msg) {
        SnackbarUtil.showSnackShort(rootView, msg);
    }

    @Override
    public void sendNewCodeSuccess(SendChangePwdCodeEntity resultBean) {
        // New-number sends read the confirmMobileCode field instead.
        Ycode = resultBean.getData().getConfirmMobileCode();
    }

    @Override
    public void sendNewCodeFail(String msg) {
        SnackbarUtil.showSnackShort(rootView, msg);
    }

    @Override
    public void changeMobileSuccess(BaseEntity baseEntity) {
        // Updates the cached mobile in Me from the field, so later reads of Me.getMobile return
        // the new number, then closes the host activity.
        Toast.makeText(con, "新手机绑定成功", Toast.LENGTH_SHORT).show();
        Me.setMobile(mPhone.getText().toString().trim());
        getActivity().finish();
    }

    @Override
    public void changeMobileFail(String msg) {
        SnackbarUtil.showSnackShort(rootView, msg);
    }

    @Override
    public void changePwdSuccess(BaseEntity baseEntity) {
        // The response code string is parsed, and only 200 shows the toast and finishes. Any other
        // number leaves the screen as it is, and a non-numeric code makes parseInt throw
        // NumberFormatException.
        if(Integer.parseInt(baseEntity.getCode())== 200) {
            Toast.makeText(con, "密码修改成功！", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void changePwdFail(String msg) {
        // Shows a fixed connection message; msg is not displayed.
        SnackbarUtil.showSnackShort(rootView,"连接失败!");
    }


    @Override
    public boolean onBackPressed() {
        // Returns true so the host treats the back press as handled; the actions match clickBack.
        if (type == SetNextActivity.TRANSFER_NEW_MOBILE_VALIDATE) {
            RxFlowableBus.getInstance().post("SET_NEXT", SetNextActivity.NEW_MOBILE_BACK);
        } else if(type == SetNextActivity.TRANSFER_OLD_MOBILE_VALIDATE){
            RxFlowableBus.getInstance().post("SET_NEXT", SetNextActivity.OLD_MOBILE_BACK);
        }else {
            getActivity().finish();
        }
        return true;
    }


    /**
     * Kept in a field so that onDestroy can unregister the same stream that was subscribed.
     */
    Flowable<String> flowable;
    private void initRxListener() {
        flowable = RxFlowableBus.getInstance().register("getReCode");

        // A string posted under "getReCode" is written into mCode unless StringUtils.isEmpty
        // rejects it.
        flowable.subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                if (!StringUtils.isEmpty(s)) {
                    mCode.setText(s);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registration made in initRxListener.
        RxFlowableBus.getInstance().unregister("getReCode", flowable);
    }
}
