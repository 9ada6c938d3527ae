/*
 * Hosts a chat-related fragment in a single frame. The fragment is chosen by the intent's "type"
 * value and given the uid, avatar and name from the intent. After startup, Integer commands posted
 * on the RxFlowableBus under "chatMessage" add a search fragment or remove the chat or search
 * fragment. Each change is put on the back stack, and back presses go to BackHandlerHelper first.
 * The bus registration is undone in onDestroy with the same Flowable.
 */
package com.dh.journey.ui.activity.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.ui.fragment.chat.ChatMessageFragment;
import com.dh.journey.ui.fragment.chat.QuaryChatContentFragment;
import com.dh.journey.ui.fragment.chat.SetRemarksFragment;
import com.dh.journey.util.BackHandlerHelper;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;

public class ChatMessageActivity extends BaseActivity {
    /**
     * Bus key shared with the senders of the commands below; register and unregister both use it.
     */
    public static final String CHATMESSAGE = "chatMessage";

    /**
     * Command values accepted from the bus in initRxListener: 111 opens chat-content search, 112
     * removes the chat fragment and 113 removes the search fragment.
     */
    public static final int SEARCH_CONTENT = 111;
    public static final int SEARCH_CONTENT_EXIT = 112;
    public static final int QUARY_BACK = 113;

    /**
     * Values of the intent's "type" extra. initView has cases for 0, 1 and 3 only.
     */
    public static final int TYPE_CHATMESSAGE = 0;
    public static final int TYPE_QUARY_CHAT_CONTENT = 1;
    public static final int TYPE_DATA_SETTING = 2;
    public static final int TYPE_SET_REMARK = 3;

    /**
     * Stays -1 when the intent has no "type" extra, which matches no case in initView.
     */
    int type = -1;
    String headImage;
    String nickName;
    String uid;
    FragmentManager fragmentManager;
    QuaryChatContentFragment quaryChatContentFragment;
    SetRemarksFragment setRemarksFragment;
    ChatMessageFragment chatMessageFragment;
    Flowable<Integer> flowable;
    @BindView(R.id.frame_road_log)
    FrameLayout mRoadLog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_road_log);
        initIntent();
        initView();
        initRxListener();
        addDestoryActivity(this,"LTXX");
    }
    private void initIntent(){
        uid = getIntent().getStringExtra("uid");
        type = getIntent().getIntExtra("type",-1);
        headImage = getIntent().getStringExtra("headImage");
        nickName = getIntent().getStringExtra("name");
    }

    private void initView(){
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // A type with no case, including 2 and the default -1, adds no fragment, but the empty
        // transaction below is still committed and pushed on the back stack.
        switch (type){
            case TYPE_CHATMESSAGE:
                chatMessageFragment = ChatMessageFragment.newInstance(uid,headImage);
                ft.add(R.id.frame_road_log,chatMessageFragment);
                break;
            case TYPE_QUARY_CHAT_CONTENT:
                quaryChatContentFragment = QuaryChatContentFragment.newInstance(uid,headImage,nickName);
                ft.add(R.id.frame_road_log,quaryChatContentFragment);
                break;
            case TYPE_SET_REMARK:
                setRemarksFragment = SetRemarksFragment.newInstance(uid,nickName);
                ft.add(R.id.frame_road_log,setRemarksFragment);
                break;
        }
        // Putting even the first fragment on the back stack means a back press pops it before the
        // activity itself handles back.
        ft.addToBackStack(null);
        // Allows the commit after the state has been saved, at the cost of losing this change if
        // the activity is restored.
        ft.commitAllowingStateLoss();
    }

    private void initRxListener(){
        // Kept in a field because onDestroy must pass this same Flowable to unregister.
        flowable = RxFlowableBus.getInstance().register(CHATMESSAGE);
        flowable.subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer value) throws Exception {
                // One transaction per command. Values other than the three constants commit an
                // empty transaction that still adds a back-stack entry.
                FragmentTransaction ft = fragmentManager.beginTransaction();
                switch (value){
                    case SEARCH_CONTENT:
                        quaryChatContentFragment = QuaryChatContentFragment.newInstance(uid,headImage,nickName);
                        ft.add(R.id.frame_road_log,quaryChatContentFragment);
                        break;
                    case SEARCH_CONTENT_EXIT:
                        // Removal is skipped when no chat fragment was created, which is the case
                        // when the activity started with another type.
                        if (chatMessageFragment != null)
                            ft.remove(chatMessageFragment);
                        break;
                    case QUARY_BACK:
                        if (quaryChatContentFragment != null)
                            ft.remove(quaryChatContentFragment);
                        break;
                }
                ft.addToBackStack(null);
                ft.commitAllowingStateLoss();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // The activity's own back handling, which pops the back stack, runs only if the helper
        // reports that nothing handled the press.
        if (!BackHandlerHelper.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops delivery to this activity's Flowable once the activity is destroyed.
        RxFlowableBus.getInstance().unregister(CHATMESSAGE,flowable);
    }
}
