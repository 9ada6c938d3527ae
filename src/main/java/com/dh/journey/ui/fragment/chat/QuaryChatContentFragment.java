/*
 * Searches the stored chat messages of one conversation and lists the matches as the user types.
 * newInstance packs uid, nickname and head image into the arguments; initView reads them and
 * builds the list and adapter, and initListener wires the search box, its delete icon and a
 * clear-history action. Each text change toggles which views are shown, then runs a fresh database
 * query through quaryData that replaces the list contents. The cancel view and the clear-history
 * action both end in onBackPressed, which posts a back event on RxFlowableBus and returns true
 * instead of popping the fragment itself.
 */
package com.dh.journey.ui.fragment.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseFragment;
import com.dh.journey.common.Me;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.listener.FragmentBackHandler;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.ui.activity.chat.ChatMessageActivity;
import com.dh.journey.util.DateUtil;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *  搜索聊天内容
 */
public class QuaryChatContentFragment extends BaseFragment implements FragmentBackHandler {


    View rootView;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.delete)
    ImageView mDelete;
    @BindView(R.id.chat_list)
    RecyclerView mChatList;
    @BindView(R.id.clear_text)
    TextView clear_text;

    String uid;
    String nickName;
    String headImage;

    List<Message> list;
    ContentAdapter contentAdapter;

    @OnClick(R.id.cancle)
    void click(){
        onBackPressed();
    }


    /**
     * Arguments are the only way uid, nickname and head image reach the fragment. Creating it
     * without this factory leaves getArguments null, and initView then throws.
     */
    public static QuaryChatContentFragment newInstance(String uid,String headIamge,String nickName){
        QuaryChatContentFragment fragment=new QuaryChatContentFragment();
        Bundle data=new Bundle();
        data.putString("uid",uid);
        data.putString("headImage",headIamge);
        data.putString("nickName",nickName);
        fragment.setArguments(data);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_quary_chatcontent, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    /**
     * The list object is emptied and refilled in place, never reassigned, because it is the one
     * handed to ContentAdapter. The query only covers messages stored under this conversation's
     * uid.
     */
    public void quaryData(String content){
        list.clear();
        list.addAll(DaoUtils.getMessageManager().quaryByContent(content,uid,0));
        contentAdapter.notifyDataSetChanged();
    }


    private void initView() {
        // Runs again each time a view is created on the reused root, so the list and adapter are
        // rebuilt and earlier results are dropped.
        uid=getArguments().getString("uid");
        nickName=getArguments().getString("nickName");
        headImage =getArguments().getString("headImage");
        list=new ArrayList<>();
        contentAdapter=new ContentAdapter(list,nickName, headImage);
        mChatList.setLayoutManager(new LinearLayoutManager(mActivity));

        mChatList.setAdapter(contentAdapter);
    }

    private void initListener() {
        clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //清空所有聊天记录
                BaseDialog baseDialog=new BaseDialog(getContext());
                baseDialog.setTitle("是否清空聊天记录？");
                baseDialog.setCommit("确定");
                baseDialog.setCancle("取消");
                baseDialog.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a which of 1 acts here. It deletes every stored message for uid,
                        // then leaves through the same path as the cancel view.
                        if (which==1){
                            //确定操作
                            DaoUtils.getMessageManager().deleteMesByUid(uid);
                            onBackPressed();
                        }
                    }
                });
                baseDialog.show();
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The untrimmed text decides visibility. An empty box hides the results and the
                // delete icon and shows the clear-history action, while text made only of spaces
                // counts as non-empty and shows the list.
                if (etSearch.getText().toString().equals("")){
                    mChatList.setVisibility(View.GONE);
                    clear_text.setVisibility(View.VISIBLE);
                     mDelete.setVisibility(View.GONE);
                }else {
                    mDelete.setVisibility(View.VISIBLE);
                    mChatList.setVisibility(View.VISIBLE);
                    clear_text.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The query uses the trimmed text and runs after every change, including when the
                // box becomes empty and the list is hidden.
                String content=editable.toString().trim();
                quaryData(content);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back press as handled here; closing the search is left to
        // whatever receives the QUARY_BACK event posted under the CHATMESSAGE key.
        RxFlowableBus.getInstance().post(ChatMessageActivity.CHATMESSAGE,ChatMessageActivity.QUARY_BACK);

        return true;
    }


    /**
     * Reuses the chat-home row layout for search results and hides its unread counter in every
     * row.
     */
    public class ContentAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

        String mNickName;
        String mHeadImage;


        public ContentAdapter(@Nullable List<Message> data,String nickName,String headImage) {
            super(R.layout.item_chat_home, data);
            mNickName=nickName;
            mHeadImage=headImage;
        }

        @Override
        protected void convert(BaseViewHolder helper, Message item) {
            helper.setText(R.id.content, item.getMsg());
            helper.setText(R.id.time, TimeUtils.getShortTime(item.getSendtime() * 1000L));
            if (item.getMespos()==Message.MSG_POS_LEFT){
                //对方发送的消息
                helper.getView(R.id.icon).setVisibility(View.VISIBLE);
                helper.setText(R.id.name,mNickName);
                MyApplication.imageUtils.loadCircle(mHeadImage, (ImageView) helper.getView(R.id.icon));
            }else if (item.getMespos() == Message.MSG_POS_MID){
                helper.setText(R.id.name,"");
                helper.getView(R.id.icon).setVisibility(View.GONE);
            }else {
                //自己发送的消息
                helper.getView(R.id.icon).setVisibility(View.VISIBLE);
                helper.setText(R.id.name, Me.getName());
                MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.icon));
            }
            // The content and time set here replace those set at the top of convert, so the row
            // shows the DateUtil format. sendtime is multiplied by 1000L so the product is
            // computed as a long, for example 5 becomes 5000.
            helper.setText(R.id.content, item.getMsg());
            helper.setText(R.id.time, DateUtil.getDatatoSS(item.getSendtime()*1000L));
            helper.setVisible(R.id.unread_num,false);
        }
    }


}
