/*
 * Settings screen for one friend's user id. The id comes from the arguments, and switch changes
 * send matching add or remove requests through the presenter. The two moments-permission switches
 * call the same presenter methods and differ only in the first argument, "1" or "2". The blacklist
 * switch calls join or delete. Back closes the host activity, and a successful friend deletion
 * removes that user's stored messages through DaoUtils.
 */
package com.dh.journey.ui.fragment.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.presenter.chat.DataSettingPersenter;
import com.dh.journey.view.chat.DataSettingView;

public class DataSettingFragment extends BaseMvpFragment<DataSettingPersenter> implements FragmentBackHandler, DataSettingView {

    View rootView;
    @BindView(R.id.send_card)
    RelativeLayout mSendCard;//发送名片
    @BindView(R.id.special_notice)
    SwitchCompat mSpecialNotice;//特别关注好友
    @BindView(R.id.unlook_he)
    SwitchCompat mUnlookhe;
    @BindView(R.id.unlook_me)
    SwitchCompat mUnlookMe;//是否允许他看自己朋友圈
    @BindView(R.id.join_black)
    SwitchCompat mJoinBlack;//加入黑名单
    @BindView(R.id.remove_friend)
    Button mRemoveFriend;
    /**
     * Set in initView from the arguments and passed to every presenter call and to the message
     * deletion.
     */
    String uid;

    /**
     * Stores the uid under the key that initView reads back.
     */
    public static DataSettingFragment newInstance(String uid) {
        DataSettingFragment dataSettingFragment = new DataSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        dataSettingFragment.setArguments(bundle);
        return dataSettingFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call and returns the cached view afterwards.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_data_setting, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The presenter reports results through the DataSettingView callbacks below.
     */
    @Override
    protected DataSettingPersenter createPresenter() {
        return new DataSettingPersenter(this);
    }

    private void initView() {
        // The listeners read this field when they fire rather than capturing a copy, so it must be
        // assigned before any switch can change.
        uid = getArguments().getString("uid");

        mSpecialNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Checked sends an add and unchecked sends a delete with code "1". The listener runs on
        // every change of checked state, including changes made in code, so setting the switch
        // programmatically also sends a request.
        mUnlookhe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mvpPresenter.momentsPermissionAddUser("1", uid);
                } else {
                    mvpPresenter.momentsPermissionDelUser("1", uid);
                }
            }
        });
        // Same pair of calls as the switch above, with code "2".
        mUnlookMe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mvpPresenter.momentsPermissionAddUser("2", uid);
                } else {
                    mvpPresenter.momentsPermissionDelUser("2", uid);
                }
            }
        });
        // Checked adds this uid to the blacklist and unchecked removes it, one request per state
        // change.
        mJoinBlack.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mvpPresenter.joinBlackList(uid);
                } else {
                    mvpPresenter.delFromJoinBlackList(uid);
                }
            }
        });
        mRemoveFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Finishes the activity outright and returns true, so the host does no further back
        // handling.
        mActivity.finish();
        return true;
    }

    @Override
    public void delFriendSuccess(BaseEntity entity) {
        // Once the server confirms the deletion, messages stored locally for this uid are removed.
        DaoUtils.getMessageManager().deleteMesByUid(uid);
    }

    @Override
    public void delFriendFail(String msg) {
    }

    @Override
    public void addMomentsPermissionSuccess(BaseEntity entity) {
    }

    @Override
    public void addMomentsPermissionFial(String msg) {
    }

    @Override
    public void delMomentsPermissionSuccess(BaseEntity entity) {
    }

    @Override
    public void delMomentsPermissionFail(String msg) {
    }

    @Override
    public void joinBlackListSuccess(BaseEntity entity) {

    }

    @Override
    public void joinBlackListFail(String msg) {

    }

    @Override
    public void delFromBlackListSuccess(BaseEntity entity) {

    }

    @Override
    public void delFromBlackListFail(String msg) {

    }
}
