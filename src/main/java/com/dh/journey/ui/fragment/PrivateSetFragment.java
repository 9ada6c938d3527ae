/*
 * Drives the privacy settings screen: the fragment inflates one layout and shows either the
 * mPublic or the mPrivate block, chosen by the "type" argument. It fills each row's label from the
 * current values returned by Me's getters, then wires rows and switches to actions. Tapping a row
 * opens PrivateSetIntoActivity or PrivateSetLogActivity with a code for that setting. Toggling a
 * switch calls the presenter, whose success callback stores the new value through Me and whose
 * failure callback resets the switch. Labels are redrawn by userPlush once at view creation and
 * again whenever event 110 arrives on RxFlowableBus, and that subscription is dropped in
 * onDestroy.
 */
package com.dh.journey.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.presenter.user.PingBiPrivatePresenter;
import com.dh.journey.ui.activity.PrivateSetIntoActivity;
import com.dh.journey.ui.activity.PrivateSetLogActivity;
import com.dh.journey.view.MySwitchView;
import com.dh.journey.view.user.PingBiPrivateView;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

/**
 * @class 个人设置页-隐私设置
 */
public class PrivateSetFragment extends BaseMvpFragment<PingBiPrivatePresenter> implements PingBiPrivateView {
    /**
     * Exactly one of mPrivate and mPublic is made visible by initView, depending on type.
     */
    @BindView(R.id.ll_private)
    LinearLayout mPrivate;
    @BindView(R.id.ll_public)
    LinearLayout mPublic;
    @BindView(R.id.recommend_tongxunlu_friend)
    MySwitchView mRecommendFriend;
    /**
     * Filled by userPlush from Me.getCanComment().
     */
    @BindView(R.id.commont_permission)
    TextView mCommontPermission;
    /**
     * Filled by userPlush from Me.getCanBeForwarded(), not from a message setting.
     */
    @BindView(R.id.private_mes_permission)
    TextView mPrivateMesPermission;
    /**
     * Filled by userPlush from Me.getPrivateLetter().
     */
    @BindView(R.id.receive_notice)
    TextView mReceiveNotice;
    /**
     * Filled by userPlush from Me.getMention().
     */
    @BindView(R.id.transfer_premission)
    TextView mTransferPermission;
    @BindView(R.id.validate_interim_friend)
    MySwitchView mValidateInterimFriend;
    @BindView(R.id.search_style)
    TextView mSearchStyle;
    @BindView(R.id.log_content_can_save)
    MySwitchView mLogContentCanSave;
    @BindView(R.id.log_look_scope)
    TextView mLogLookScope;

    @BindView(R.id.private_pinglun_rel)
    RelativeLayout plRel;

    @BindView(R.id.private_zhuanfan_rel)
    RelativeLayout zfRel;

    @BindView(R.id.private_shousi_rel)
    RelativeLayout sixinRel;

    @BindView(R.id.private_tiji_rel)
    RelativeLayout tijiRel;

    @BindView(R.id.private_friends_see_rel)
    RelativeLayout friendsRel;

    @BindView(R.id.private_mosheng_see_rel)
    RelativeLayout moshengRel;

    @BindView(R.id.private_dont_look_who_log_rl)
    RelativeLayout bukansheiRel;

    @BindView(R.id.private_diss_show_who_forlog_rl)
    RelativeLayout burangkanRel;

    @BindView(R.id.search_type_rel)
    RelativeLayout searchRel;


    @BindView(R.id.unfriend_look_scope)
    TextView moshengLookScope;

    @BindView(R.id.unlook_who_log)
    TextView mUnLookWhoLog;

    @BindView(R.id.unlet_who_look_log)
    TextView mUnLetWhoLooKLog;

    /**
     * Kept after the first onCreateView, so the layout is inflated at most once per fragment
     * instance and later calls return the same view.
     */
    View rootView;

    /**
     * Read from the "type" argument in onCreateView; 0 shows the mPublic block and any other value
     * shows the mPrivate block.
     */
    int type;

    /**
     * Stream registered on RxFlowableBus under key 110. It is non-null once registered:
     * initRxListener uses that to avoid subscribing twice, and onDestroy passes it back to
     * unregister.
     */
    Flowable<Integer> flowable;


    /**
     * Stores type in the arguments Bundle so onCreateView can read it back; arguments set this way
     * are restored by the framework when the fragment is recreated.
     */
    public static PrivateSetFragment newInstance(int type) {

        Bundle args = new Bundle();

        PrivateSetFragment fragment = new PrivateSetFragment();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate only on the first call; a repeated call skips inflation and hands back the
        // cached rootView.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_private_set, container, false);
        }
        // Re-read on every call; getArguments() is expected to hold the Bundle set in newInstance.
        type = getArguments().getInt("type");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView sets the visibility that depends on type and attaches listeners,
        // userPlush then fills labels and switch states, and initRxListener subscribes last for
        // later refreshes.
        initView();
        userPlush();
        initRxListener();
    }

    @Override
    protected PingBiPrivatePresenter createPresenter() {
        return new PingBiPrivatePresenter(this);
    }

    private void initView() {
        //显示公开或不公开
        if (type == 0) {
            mPublic.setVisibility(View.VISIBLE);
            mPrivate.setVisibility(View.GONE);
        } else {
            mPublic.setVisibility(View.GONE);
            mPrivate.setVisibility(View.VISIBLE);
        }
        // Each row opens PrivateSetIntoActivity with a setting code in privateSetType, 100 to 105
        // here and 106 for searchRel below. It also puts that setting's current value from Me in
        // checkType.
        plRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateSetIntoActivity.class);
                intent.putExtra("privateSetType", 100);
                intent.putExtra("checkType", Me.getCanComment());
                startActivity(intent);
            }
        });

        zfRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateSetIntoActivity.class);
                intent.putExtra("privateSetType", 101);
                intent.putExtra("checkType", Me.getCanBeForwarded());
                startActivity(intent);
            }
        });

        sixinRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateSetIntoActivity.class);
                intent.putExtra("privateSetType", 102);
                intent.putExtra("checkType", Me.getPrivateLetter());
                startActivity(intent);
            }
        });

        tijiRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateSetIntoActivity.class);
                intent.putExtra("privateSetType", 103);
                intent.putExtra("checkType", Me.getMention());
                startActivity(intent);
            }
        });

        friendsRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateSetIntoActivity.class);
                intent.putExtra("privateSetType", 104);
                intent.putExtra("checkType", Me.getFriendLookRange());
                startActivity(intent);
            }
        });

        moshengRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateSetIntoActivity.class);
                intent.putExtra("privateSetType", 105);
                intent.putExtra("checkType", Me.getStrangerLookRange());
                startActivity(intent);
            }
        });

        // The two log rows open PrivateSetLogActivity instead, distinguished only by showLogType 1
        // or 2, and pass no current value.
        bukansheiRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateSetLogActivity.class);
                intent.putExtra("showLogType", 1);
                startActivity(intent);
            }
        });

        burangkanRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateSetLogActivity.class);
                intent.putExtra("showLogType", 2);
                startActivity(intent);
            }
        });

        // Checked maps to "0" and unchecked to "1", the same encoding userPlush reads back, so
        // turning the switch off sends "1". The value in Me changes only in the success callback.
        mValidateInterimFriend.setOnCheckedChangeListener(new MySwitchView.OnCheckedChange() {
            @Override
            public void onCheckChange(boolean ischeck) {
                mvpPresenter.updateTemporaryAdd(String.valueOf(ischeck ? 0 : 1));
            }
        });

        // Same 0/1 encoding as the switch above, sent through updateMomentsSaved.
        mLogContentCanSave.setOnCheckedChangeListener(new MySwitchView.OnCheckedChange() {
            @Override
            public void onCheckChange(boolean ischeck) {
                mvpPresenter.updateMomentsSaved(String.valueOf(ischeck ? 0 : 1));
            }
        });

        searchRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PrivateSetIntoActivity.class);
                intent.putExtra("privateSetType", 106);
                intent.putExtra("checkType", Me.getSearchType());
                startActivity(intent);
            }
        });
    }

    private void initRxListener(){
        // Guard stops a second onViewCreated on the same instance from adding another subscriber
        // on key 110.
        if (flowable != null) {
            return;
        }
        flowable = RxFlowableBus.getInstance().register(110);
        // Each event re-reads every setting and refreshes all labels and switches; the Integer
        // payload is ignored.
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                userPlush();
            }
        });
    }

    /**
     * Maps each stored code to its display text. For example, Me.getSearchType() of 1 selects the
     * second search label, and any value outside 0 to 2 falls to the default. The other switches
     * have no default, so an unhandled code leaves that label's text as it was.
     */
    private void userPlush() {
        switch (Me.getSearchType()) {
            case 0:
                mSearchStyle.setText("路程号、手机号");
                break;
            case 1:
                mSearchStyle.setText("手机号");
                break;
            case 2:
                mSearchStyle.setText("路程号");
                break;
            default:
                mSearchStyle.setText("无");
                break;
        }
        switch (Me.getCanComment()) {
            case 0:
                mCommontPermission.setText("所有人");
                break;
            case 1:
                mCommontPermission.setText("无");
                break;
            case 2:
                mCommontPermission.setText("我关注的人");
                break;
            case 3:
                mCommontPermission.setText("粉丝");
                break;
        }

        switch (Me.getCanBeForwarded()) {
            case 0:
                mPrivateMesPermission.setText("所有人");
                break;
            case 1:
                mPrivateMesPermission.setText("无");
                break;
            case 2:
                mPrivateMesPermission.setText("我关注的人");
                break;
            case 3:
                mPrivateMesPermission.setText("粉丝");
                break;
        }

        switch (Me.getPrivateLetter()) {
            case 0:
                mReceiveNotice.setText("所有人");
                break;
            case 1:
                mReceiveNotice.setText("无");
                break;
            case 2:
                mReceiveNotice.setText("我关注的人");
                break;
            case 3:
                mReceiveNotice.setText("粉丝");
                break;
        }

        switch (Me.getMention()) {
            case 0:
                mTransferPermission.setText("所有人");
                break;
            case 1:
                mTransferPermission.setText("无");
                break;
            case 2:
                mTransferPermission.setText("我关注的人");
                break;
            case 3:
                mTransferPermission.setText("粉丝");
                break;
        }

        switch (Me.getFriendLookRange()) {
            case 0:
                mLogLookScope.setText("全部");
                break;
            case 1:
                mLogLookScope.setText("近半年");
                break;
            case 2:
                mLogLookScope.setText("不可见");
                break;
        }

        // The stranger range handles five codes, 0 to 4, while the friend range above handles 0 to
        // 2.
        switch (Me.getStrangerLookRange()) {
            case 0:
                moshengLookScope.setText("近十条");
                break;
            case 1:
                moshengLookScope.setText("近十条");
                break;
            case 2:
                moshengLookScope.setText("近七天");

                break;
            case 3:
                moshengLookScope.setText("近半年");

                break;
            case 4:
                moshengLookScope.setText("不可见");
                break;
        }
        // Switch state uses the same rule as the listeners: a stored 0 means checked.
        mValidateInterimFriend.setCheck(Me.getTemporaryAdd() == 0);
        mLogContentCanSave.setCheck(Me.getMomentsSaved() == 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key and stream instance registered in initRxListener.
        RxFlowableBus.getInstance().unregister(110,flowable);
    }

    /**
     * Runs after the presenter's update succeeds. It stores the switch's current state, re-encoded
     * as 0 for checked and 1 for unchecked, so later userPlush calls agree with the user's choice.
     */
    @Override
    public void updateTemporaryAddSuccess(BaseEntity entity) {
        Me.setTemporaryAdd(mValidateInterimFriend.getCheck() ? 0 : 1);
    }

    @Override
    public void updateTemporaryAddFail(String msg) {
        // On failure Me still holds the old value, so resetting from it moves the switch back to
        // its state before the toggle.
        mValidateInterimFriend.setCheck(Me.getTemporaryAdd() == 0);
    }

    @Override
    public void updateMomentsSavedSuccess(BaseEntity entity) {
        // Success path for the moments switch, using the same encoding as
        // updateTemporaryAddSuccess.
        Me.setMomentsSaved(mLogContentCanSave.getCheck() ? 0 : 1);
    }

    @Override
    public void updateMomentsSavedFail(String msg) {
        // Reverts the moments switch from the unchanged stored value, as in
        // updateTemporaryAddFail.
        mLogContentCanSave.setCheck(Me.getMomentsSaved() == 0);
    }
}
