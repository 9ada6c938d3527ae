/*
 * Collects a nickname during registration and passes it on through an event bus instead of calling
 * the activity directly. The view is inflated once and kept in rootView. After each view creation,
 * initView wires a text watcher and the next-step button. Typing switches the button between an
 * enabled and a greyed style depending on whether the field is empty. Pressing the button posts an
 * RxRegister with type 12 and the trimmed nickname on the "register" channel. Both the back icon
 * and the system back press return to LoginActivity and finish the host activity.
 */
package com.dh.journey.ui.fragment.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.rxjava.RxRegister;
import com.dh.journey.ui.activity.login.LoginActivity;

/**
 * @describe 注册页面 填写昵称 fragment
 */

public class SetNickNameFragment extends BaseFragment implements FragmentBackHandler{

    @BindView(R.id.set_nickname)
    EditText mNickName;
    @BindView(R.id.next_step)
    Button mNextStep;
    /**
     * Holds the inflated layout so the same view and its bound widgets are reused whenever the
     * fragment's view is recreated.
     */
    View rootView;

    /**
     * Bound to the back icon through the view binding. It opens LoginActivity and finishes the
     * current activity so the registration screen leaves the back stack.
     */
    @OnClick(R.id.iv_back) void clickBack(){
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
    }

    public static SetNickNameFragment newInstance(){
        return new SetNickNameFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls return the same view, so whatever was typed
        // into the field stays.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_set_nickname, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The raw text is tested here without trimming, so input of only spaces still
                // shows the enabled style. The click handler trims that input and then ignores it.
                if (!TextUtils.isEmpty(s.toString())){
                    mNextStep.setBackgroundResource(R.drawable.selector_batton_white);
                    mNextStep.setTextColor(Color.BLACK);
                    mNextStep.setText("下一步");
                }else {
                    mNextStep.setBackgroundResource(R.mipmap.iv_nextstep_unclick);
                    mNextStep.setTextColor(Color.WHITE);
                    mNextStep.setText("下一步");
                }
            }
        });

        mNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming strips surrounding spaces, so "  Tom " is posted as "Tom".
                String nickname = mNickName.getEditableText().toString().trim();
                // An empty or whitespace-only nickname posts nothing, so the press has no visible
                // effect.
                if (!TextUtils.isEmpty(nickname)) {
                    RxRegister rxRegister = new RxRegister();
                    rxRegister.setType(12);
                    rxRegister.setExtra(nickname);
                    RxFlowableBus.getInstance().post("register", rxRegister);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
        getActivity().finish();
        return true;
    }

}
