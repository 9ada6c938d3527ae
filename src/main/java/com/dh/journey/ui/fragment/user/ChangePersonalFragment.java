/*
 * Lets the user edit one profile field picked by the "flag" argument; only "nickName" gets a title
 * and the current name filled in. A text watcher turns the submit button on or off as the input
 * changes. Submit trims the input, keeps it in textContent and asks the presenter to modify the
 * user, passing the edited value with every other field taken from Me. When the presenter reports
 * success, Me is updated from textContent. A successful save, the back arrow and the system back
 * key all post "nickback" on the "personal_setup" bus.
 */
package com.dh.journey.ui.fragment.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.belrovio.util.Util;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.presenter.Blog.ChangePersonalPresenter;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.util.StringUtils;
import com.dh.journey.view.blog.ChangePersonalView;

public class ChangePersonalFragment extends BaseMvpFragment<ChangePersonalPresenter> implements ChangePersonalView, FragmentBackHandler {

    @BindView(R.id.edittext)
    EditText mInput;
    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.submit)
    TextView mSubmit;
    @BindView(R.id.iv_more)
    ImageView mIvmore;
    private View rootView;
    /**
     * Compared against the literal keys "nickName", "sex", "area" and "label" in initView, the
     * submit handler and motifySuccess.
     */
    String flag;//判断是哪个界面过来的
    String textContent;//输入内容

    /**
     * Stores the flag in the arguments Bundle under "flag", where onCreateView reads it back; for
     * example newInstance("sex") opens the screen in sex mode.
     */
    public static ChangePersonalFragment newInstance(String flag){
        ChangePersonalFragment fragment = new ChangePersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field, so it is inflated once per fragment instance and
        // returned again whenever the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_change_personal, container, false);
        }
        // getArguments() must be non-null here, which holds when the fragment was built through
        // newInstance.
        flag = (String) getArguments().get("flag");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        // Runs after initListener. The name was put in the box before the watcher was attached, so
        // no text event has enabled the button yet.
        mSubmit.setClickable(false);
    }

    private void initView() {
        mIvmore.setVisibility(View.GONE);
        mSubmit.setVisibility(View.VISIBLE);
        mSubmit.setText("确定");
        if ("nickName".equals(flag)){
            mInput.setText(Me.getName());
            mTitle.setText("设置昵称");
        }
        mInput.setFocusable(true);
        mInput.setFocusableInTouchMode(true);
        // Selecting all text on focus lets the first keystroke replace the prefilled name.
        mInput.setSelectAllOnFocus(true);
        mInput.requestFocus();
        Util.showSoftInput(mInput, getContext());
    }

    private void initListener() {
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a stored name of "Tom", typing "Tom2" enables the button, while "Tom" or an
                // empty box disables it. The text is compared untrimmed, so "Tom " also counts as
                // a change.
                if (!StringUtils.isEmpty(s) && !Me.getName().equals(s.toString())){                //不为空赋值
                    mSubmit.setClickable(true);
                    // The text colour follows the clickable state: black when enabled, gray when
                    // disabled.
                    mSubmit.setTextColor(Color.BLACK);
                }else {
                    mSubmit.setClickable(false);//不可点击
                    mSubmit.setTextColor(Color.GRAY);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hiddenKeyBoard(getContext(), mInput);
                // Trimming means input made only of spaces becomes empty and is rejected by the
                // check below, even if the watcher enabled the button.
                String temp = mInput.getEditableText().toString().trim();//输入内容
                // Saved before the request so that motifySuccess can write the same value into Me
                // once the server accepts it.
                textContent = temp;
                if (StringUtils.isEmpty(temp)){
                    SnackbarUtil.showSnackLong(rootView, "输入内容不能为空！");
                    return;
                }
                // The six arguments are name, sex, head image, area, label and id card. Only the
                // position for the edited field gets temp, and the "area" and "label" cases return
                // without sending a request.
                switch (flag){
                    case "nickName":
                        mvpPresenter.motifyUser(temp, Me.getSex(), Me.getHeadimage(), Me.getArea(), Me.getLabel(), Me.getIdCard());
                        break;
                    case "sex":
                        mvpPresenter.motifyUser(Me.getName(), temp, Me.getHeadimage(), Me.getArea(), Me.getLabel(), Me.getIdCard());
                        break;
                    case "area":
                        break;
                    case "label":
                        break;
                }
            }
        });
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RxFlowableBus.getInstance().post("personal_setup", "nickback");
            }
        });
    }

    @Override
    protected ChangePersonalPresenter createPresenter() {
        return new ChangePersonalPresenter(this);
    }

    @Override
    public void motifySuccess(BaseEntity element, String result) {
        // Me is changed only when CheckUtil.responseIsTrue accepts the response code; otherwise
        // the method does nothing and the screen stays open.
        if (CheckUtil.responseIsTrue(element.getCode())) {
            switch (flag){
                case "nickName":
                    // This guard keeps an empty value out of Me. textContent is only set by the
                    // submit handler, and only non-empty values reach the presenter.
                    if (!StringUtils.isEmpty(textContent))
                        Me.setName(textContent);
                    break;
                case "sex":
                    if (!StringUtils.isEmpty(textContent))
                        Me.setSex(textContent);
                    break;
                case "area":
                    break;
                case "label":
                    break;
            }
            // Posted after Me is updated, so whatever handles "nickback" already sees the new
            // value.
            RxFlowableBus.getInstance().post("personal_setup", "nickback");
        }

    }


    @Override
    public boolean onBackPressed() {
        RxFlowableBus.getInstance().post("personal_setup", "nickback");
        return true;
    }

    @Override
    public void motifyFail(String error) {
        // Me and textContent are left as they were, so the user can edit and submit again.
        SnackbarUtil.showSnackLong(rootView, error);
    }
}
