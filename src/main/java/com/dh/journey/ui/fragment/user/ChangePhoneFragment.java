/*
 * Shows the user's bound mobile number and starts the change-number flow. Tapping the phone row
 * posts SetNextActivity.TRANSFER_OLD_MOBILE_VALIDATE on the "SET_NEXT" bus. The back arrow and the
 * system back key both close the whole host activity.
 */
package com.dh.journey.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.common.Me;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.ui.activity.user.SetNextActivity;

public class ChangePhoneFragment extends BaseFragment implements FragmentBackHandler {

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.phone)
    TextView mPhone;

    View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates once per fragment instance and returns the same root view when the view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_change_phone, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mTitle.setText("更改绑定手机");
        // Concatenating with "" turns whatever Me.getMobile() returns into text; a null value
        // would be shown as "null".
        mPhone.setText(""+Me.getMobile());
        mRlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxFlowableBus.getInstance().post("SET_NEXT", SetNextActivity.TRANSFER_OLD_MOBILE_VALIDATE);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Finishing the activity closes every screen it hosts, not just this fragment.
        getActivity().finish();
        return true;
    }

    /**
     * Package-private so the binding class can call it from the back button's click listener.
     */
    @OnClick(R.id.btn_back)
    void clickBack() {
        getActivity().finish();
    }
}
