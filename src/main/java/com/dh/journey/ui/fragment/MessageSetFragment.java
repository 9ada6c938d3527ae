/*
 * Shows reminder switches for one of two groups, picked by the "type" argument: 0 shows the
 * private, comment and new-fans rows, any other value only the message and mobile rows. Each
 * switch starts from the value stored in Me, where 0 means on. Toggling sends "0" or "1" to the
 * presenter. A success callback writes the switch's current state back into Me. A failure callback
 * reloads every switch from Me, which undoes the toggle, and shows a snackbar.
 */
package com.dh.journey.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.presenter.MessageSetPresenter;
import com.dh.journey.util.SnackbarUtil;
import com.dh.journey.view.MessageSetView;
import com.dh.journey.view.MySwitchView;

/**
 * 消息提醒设置
 */
public class MessageSetFragment extends BaseMvpFragment<MessageSetPresenter> implements MessageSetView {
    /**
     * Inflated once and reused across onCreateView calls; also the anchor view for the failure
     * snackbar.
     */
    View rootView;
    /**
     * Chooses which reminder rows are visible; 0 is the first group, any other value the second.
     */
    int type;
    /**
     * Puts type into the arguments; onCreateView reads getArguments() without a null check, so a
     * fragment built without arguments throws there.
     */
    public static MessageSetFragment newInstance(int type) {
        MessageSetFragment messageSetFragment = new MessageSetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        messageSetFragment.setArguments(bundle);
        return messageSetFragment;
    }

    @BindView(R.id.rl_private_remind)
    RelativeLayout mRlPrivateRemind;
    @BindView(R.id.private_remind)
    MySwitchView mPrivateRemind;
    @BindView(R.id.rl_commont_remind)
    RelativeLayout mRlCommontRemind;
    @BindView(R.id.commont_remind)
    MySwitchView mCommontRemind;
    @BindView(R.id.rl_notice_remind)
    RelativeLayout mRlNoticeRemind;
    @BindView(R.id.notice_remind)
    MySwitchView mNoticeRemind;
    @BindView(R.id.rl_new_fans_remind)
    RelativeLayout mRlNewFansRemind;
    @BindView(R.id.new_fans_remind)
    MySwitchView mNewFansRemind;
    @BindView(R.id.rl_mes_remind)
    RelativeLayout mRlMesRemind;
    @BindView(R.id.mes_remind)
    MySwitchView mMesRemind;
    @BindView(R.id.rl_mobile_remind)
    RelativeLayout mRlMobileRemind;
    @BindView(R.id.mobile_remind)
    MySwitchView mMobileRemind;

    @Override
    protected MessageSetPresenter createPresenter() {
        return new MessageSetPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null)
            rootView = inflater.inflate(R.layout.fragment_message_set, container, false);
        // Read on every onCreateView, so the value always comes from the current arguments.
        type = getArguments().getInt("type");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Switch states are loaded from Me in initView before any change listener is attached.
        initView();
        initListener();
    }

    private void lodaSwitch() {
        // Stored value 0 means the reminder is on: getPrivateRemind() of 0 checks the switch, and
        // 1 leaves it unchecked.
        mPrivateRemind.setCheck(Me.getPrivateRemind() == 0);
        mCommontRemind.setCheck(Me.getCanCommentRemind() == 0);
        mNoticeRemind.setCheck(Me.getMentionRemind() == 0);
        mNewFansRemind.setCheck(Me.getNewFansRemind() == 0);
        mMobileRemind.setCheck(Me.getMobileRemind() == 0);
        mMesRemind.setCheck(Me.getMessageRemind() == 0);
    }

    private void initView() {
        // The notice row is not set in this branch, so its visibility stays as the layout defines
        // it.
        if (type == 0) {
            mRlPrivateRemind.setVisibility(View.VISIBLE);
            mRlCommontRemind.setVisibility(View.VISIBLE);
            mRlNewFansRemind.setVisibility(View.VISIBLE);
            mRlMesRemind.setVisibility(View.GONE);
            mRlMobileRemind.setVisibility(View.GONE);
        } else {
            mRlPrivateRemind.setVisibility(View.GONE);
            mRlCommontRemind.setVisibility(View.GONE);
            mRlNoticeRemind.setVisibility(View.GONE);
            mRlNewFansRemind.setVisibility(View.GONE);
            mRlMesRemind.setVisibility(View.VISIBLE);
            mRlMobileRemind.setVisibility(View.VISIBLE);
        }
        // Loads all six switches, including those in hidden rows.
        lodaSwitch();
    }

    /**
     * Every listener uses the same mapping: checked sends "0", unchecked sends "1". For example,
     * turning the private switch off calls setPrivateRemind("1").
     */
    private void initListener() {
        mPrivateRemind.setOnCheckedChangeListener(new MySwitchView.OnCheckedChange() {
            @Override
            public void onCheckChange(boolean isCheck) {
                int is;
                is = isCheck ? 0 : 1;
                mvpPresenter.setPrivateRemind(String.valueOf(is));
            }
        });
        mCommontRemind.setOnCheckedChangeListener(new MySwitchView.OnCheckedChange() {
            @Override
            public void onCheckChange(boolean isCheck) {
                int is;
                is = isCheck ? 0 : 1;
                mvpPresenter.setCanCommentRemind(String.valueOf(is));
            }
        });
        mNoticeRemind.setOnCheckedChangeListener(new MySwitchView.OnCheckedChange() {
            @Override
            public void onCheckChange(boolean isCheck) {
                int is;
                is = isCheck ? 0 : 1;
                mvpPresenter.setCanMentionRemind(String.valueOf(is));
            }
        });
        mNewFansRemind.setOnCheckedChangeListener(new MySwitchView.OnCheckedChange() {
            @Override
            public void onCheckChange(boolean isCheck) {
                int is;
                is = isCheck ? 0 : 1;
                mvpPresenter.setCanNewFansRemind(String.valueOf(is));
            }
        });
        mMesRemind.setOnCheckedChangeListener(new MySwitchView.OnCheckedChange() {
            @Override
            public void onCheckChange(boolean isCheck) {
                int is;
                is = isCheck ? 0 : 1;
                mvpPresenter.setCanMessageRemind(String.valueOf(is));
            }
        });
        mMobileRemind.setOnCheckedChangeListener(new MySwitchView.OnCheckedChange() {
            @Override
            public void onCheckChange(boolean isCheck) {
                int is;
                is = isCheck ? 0 : 1;
                mvpPresenter.setCanmobileRemind(String.valueOf(is));
            }
        });
    }

    @Override
    public void setPrivateRemindSuccess(BaseEntity entity) {
        // Reads the switch as it is when the reply arrives and stores it with the same mapping, so
        // checked saves 0.
        Me.setPrivateRemind(mPrivateRemind.getCheck() ? 0 : 1);
    }

    @Override
    public void setPrivateRemindFail(String msg) {
        // Me still holds the old value, so reloading from it flips the switch back before the
        // message is shown.
        lodaSwitch();
        SnackbarUtil.showSnackShort(rootView, "修改失败,请重试");
    }

    @Override
    public void setCanCommentRemindSuccess(BaseEntity entity) {
        Me.setCanCommentRemind(mCommontRemind.getCheck() ? 0 : 1);
    }

    @Override
    public void setCanCommentRemindFail(String msg) {
        // Every failure callback reloads all six switches, not only the one that failed.
        lodaSwitch();
        SnackbarUtil.showSnackShort(rootView, "修改失败,请重试");
    }

    @Override
    public void setCanMentionRemindSuccess(BaseEntity entity) {
        Me.setMentionRemind(mNoticeRemind.getCheck() ? 0 : 1);
    }

    @Override
    public void setCanMentionRemindFail(String msg) {
        lodaSwitch();
        SnackbarUtil.showSnackShort(rootView, "修改失败,请重试");
    }

    @Override
    public void setCanNewFansRemindSuccess(BaseEntity entity) {
        Me.setNewFansRemind(mNewFansRemind.getCheck() ? 0 : 1);
    }

    @Override
    public void setCanNewFansRemindFail(String msg) {
        lodaSwitch();
        SnackbarUtil.showSnackShort(rootView, "修改失败,请重试");
    }

    @Override
    public void setCanMessageRemindSuccess(BaseEntity entity) {
        // Stores 0 when the message switch is checked, 1 otherwise, matching what lodaSwitch reads
        // back.
        Me.setMessageRemind(mMesRemind.getCheck() ? 0 : 1);
    }

    @Override
    public void setCanMessageRemindFail(String msg) {
        lodaSwitch();
        SnackbarUtil.showSnackShort(rootView, "修改失败,请重试");
    }

    @Override
    public void setCanmobileRemindSuccess(BaseEntity entity) {
        // Stores 0 when the mobile switch is checked, 1 otherwise.
        Me.setMobileRemind(mMobileRemind.getCheck() ? 0 : 1);
    }

    @Override
    public void setCanmobileRemindFail(String msg) {
        // Reverts the mobile switch to its stored value and tells the user to retry.
        lodaSwitch();
        SnackbarUtil.showSnackShort(rootView, "修改失败,请重试");
    }
}
