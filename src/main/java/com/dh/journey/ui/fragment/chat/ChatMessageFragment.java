/*
 * Shows the settings page for a chat with one user, who is identified by the uid and head image
 * passed to newInstance. When the view is created it loads that user's data through the presenter.
 * getUserDataSuccess keeps friendsid, copies the remind setting into the locally stored User row,
 * and sets the message-remind switch from that row. Toggling the switch sends the new value
 * together with friendsid, and reMindSuccess loads the user data again so that the switch and the
 * stored row follow the server. The other rows open the friend's home page or a background picker,
 * start a new-group flow, or post a search request on the bus.
 */
package com.dh.journey.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.greendao.User;
import com.dh.journey.presenter.chat.ChatMessagePresenter;
import com.dh.journey.ui.activity.ActivityCollector;
import com.dh.journey.ui.activity.chat.AddMemberActivity;
import com.dh.journey.ui.activity.chat.ChatMessageActivity;
import com.dh.journey.ui.activity.chat.FriendHomePagerActivity;
import com.dh.journey.ui.activity.chat.SetChatBackGroundActivity;
import com.dh.journey.view.chat.ChatMessageView;
import com.dh.journey.widget.chat.SwitchButton;

public class ChatMessageFragment extends BaseMvpFragment<ChatMessagePresenter> implements ChatMessageView, FragmentBackHandler{

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.create_group)
    ImageView mCreateGroup;
    @BindView(R.id.query_content)
    ImageView mQueryContent;
    @BindView(R.id.query_content_rel)
    RelativeLayout mQueryContentRel;
    @BindView(R.id.message_remind)
    SwitchButton mMessageRemind;
    @BindView(R.id.chat_keep_top)
    SwitchButton mChatKeepTop;
    @BindView(R.id.set_background)
    ImageView mSetBackground;
    @BindView(R.id.set_background_rel)
    RelativeLayout mSetBackgroundRel;



    String headImage;
    String uid;

    private static final int REQUEST_CODE = 1024;

    View rootView;
    /**
     * Stays 0 until the first getUserDataSuccess, so a toggle made before that response sends 0 as
     * the friend id.
     */
    private long friendsid;

    @OnClick(R.id.btn_back)
    void clickBack(){
        getActivity().finish();
    }


    /**
     * The values go into the fragment's argument Bundle, which Android keeps when the fragment is
     * recreated; onViewCreated reads them back.
     */
    public static ChatMessageFragment newInstance(String uid,String headImage){
        ChatMessageFragment fragment = new ChatMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("headImage",headImage);
        bundle.putString("uid",uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_chat_message,container,false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read before initView, which uses both headImage and uid.
        headImage = getArguments().getString("headImage");
        uid = getArguments().getString("uid");
        initView();
        initListener();
    }

    private void initListener() {
        mMessageRemind.setmOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void OnCheckedChanged(boolean isChecked) {
                showLoading();
                // Checked maps to 1 and unchecked to 0; the switch is synced again later through
                // reMindSuccess and getUserData.
                mvpPresenter.getUpdateUserRemind(isChecked ? 1 : 0,friendsid);
            }
        });

        mHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, FriendHomePagerActivity.class);
                intent.putExtra("userId",uid);
                intent.putExtra("from",2);
                startActivity(intent);
            }
        });
    }

    private void setmMessageRemind() {
        // Reads the stored User rather than the server response. A no-disturbing value of 0
        // unchecks the switch and any other value checks it; the switch is left alone if its field
        // has been cleared.
        User user = DaoUtils.getUserManager().getUserById(uid);
        if (mMessageRemind != null){
            if (user.getUserNoDisturbing() == 0){
                mMessageRemind.setChecked(false);
            }else {
                mMessageRemind.setChecked(true);
            }
        }
    }




    private void initView() {
        mTitle.setText("聊天消息");
        MyApplication.imageUtils.loadCircle(headImage,mHeadImg);

        //添加群组
        mCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AddMemberActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("tage", 2);
                // Closes the tracked activity at index size-2, starts AddMemberActivity, then
                // closes the host; for example, with 3 tracked activities the one at index 1 is
                // finished.
                ActivityCollector.getActivity(ActivityCollector.activitys.size() - 2).finish();
                startActivity(intent);
                mActivity.finish();
            }
        });
        mQueryContentRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts nothing itself; it only posts SEARCH_CONTENT under the CHATMESSAGE tag
                // for whatever subscribes to that tag.
                RxFlowableBus.getInstance().post(ChatMessageActivity.CHATMESSAGE, ChatMessageActivity.SEARCH_CONTENT);
            }
        });

        mSetBackgroundRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SetChatBackGroundActivity.class);
                intent.putExtra("userid",uid);
                startActivity(intent);
            }
        });


        // Requested after all listeners are set; the switch gets its value only when this response
        // arrives.
        mvpPresenter.getUserData(uid);
    }

    @Override
    protected ChatMessagePresenter createPresenter() {
        return new ChatMessagePresenter(this);
    }

    @Override
    public boolean onBackPressed() {
        // Closes the host activity directly and returns true.
        mActivity.finish();
        return true;
    }

    @Override
    public void getUserDataSuccess(MySelf mySelf) {
        // If the body or its data is null, friendsid, the stored row and the switch stay as they
        // were, and the loading indicator is not hidden.
        if (mySelf != null && mySelf.getData() != null){
            friendsid = mySelf.getData().getFriendsid();

            User user = DaoUtils.getUserManager().getUserById(uid);
            user.setUserNoDisturbing(mySelf.getData().getMsgRemind());
            // The row is written back before setmMessageRemind reads it, so the switch shows the
            // value just received.
            DaoManager.getInstance().getDaoSession().getUserDao().update(user);
            setmMessageRemind();
            hideLoading();
        }

    }

    @Override
    public void getUserDataFail(String error) {
        hideLoading();
    }

    @Override
    public void reMindSuccess(BaseEntity baseEntity) {
        // A successful change triggers a fresh load instead of trusting the local toggle, and that
        // load is what hides the loading indicator shown when the switch was toggled.
        mvpPresenter.getUserData(uid);
    }
}
