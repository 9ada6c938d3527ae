/*
 * Lets the user search one group chat's locally stored history and, after confirming, delete it.
 * onCreate reads the "groupid" extra, then initView sets up the list in its empty-search state and
 * setListener wires the search box, the delete icon and the clear option. Each text change either
 * hides the results and shows the clear option, or queries the database for the current user,
 * group and typed text. The query result refills the shared messages list that ContentAdapter
 * displays. Confirming the clear dialog deletes this group's rows for the current user and closes
 * the screen.
 */
package com.dh.journey.ui.activity.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dh.journey.R;
import com.dh.journey.app.MyApplication;
import com.dh.journey.base.BaseActivity;
import com.dh.journey.common.Me;
import com.dh.journey.greendao.gen.DaoManager;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.greendao.gen.GroupMessageDao;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.greendao.GroupMessage;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.util.DateUtil;
import com.dh.journey.util.TimeUtils;
import com.dh.journey.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupQuaryMessageActivity extends BaseActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.delete)
    ImageView mDelete;
    @BindView(R.id.chat_list)
    RecyclerView mChatList;
    @BindView(R.id.clear_text)
    TextView clear_text;
    @BindView(R.id.text_title)
    TextView text_title;
    String groupid;
    ContentAdapter contentAdapter;
    List<GroupMessageDeials> messages = new ArrayList<>();
    List<GroupMessage> list = new ArrayList<>();
    View rootView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_quary_chatcontent);
        // getStringExtra returns null when the caller put no "groupid", and that null is then
        // passed on to the search query and the delete filter.
        groupid = getIntent().getStringExtra("groupid");
        text_title.setText("查找聊天记录");
        initView();
        setListener();
    }

    /**
     * Both this and clickBack only close the screen; the binding class attaches them to cancle and
     * btn_back.
     */
    @OnClick(R.id.cancle)
    void click() {
        finish();
    }

    @OnClick(R.id.btn_back)
    void clickBack(){
        finish();
    }

    private void initView() {
        // Starts in the same state the watcher's empty-text branch produces, since the box is
        // empty when the screen opens.
        mChatList.setVisibility(View.GONE);
        clear_text.setVisibility(View.VISIBLE);
        mChatList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the messages list itself, so the in-place clear and addAll in the
        // watcher show up after notifyDataSetChanged without handing it a new list.
        contentAdapter = new ContentAdapter(messages);
        mChatList.setAdapter(contentAdapter);
    }

    private void setListener() {
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which then hides the results and the
                // delete icon and shows the clear option.
                etSearch.setText("");
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the box's current text rather than the callback arguments; an empty box
                // hides the last results but leaves them in messages.
                if (etSearch.getText().toString().equals("")) {
                    mChatList.setVisibility(View.GONE);
                    clear_text.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(View.GONE);
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                    mChatList.setVisibility(View.VISIBLE);
                    clear_text.setVisibility(View.GONE);
                    // Runs on every change: typing "ab" queries first with "a" and then with "ab",
                    // and each result replaces the list contents.
                    List<GroupMessageDeials> s = DaoUtils.getGroupMesssageManager().quaryMesByMsgType(groupid, Me.getId(), 0, etSearch.getText().toString());
                    messages.clear();
                    messages.addAll(s);
                    contentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clear_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseDialog dialog = new BaseDialog(GroupQuaryMessageActivity.this);
                dialog.setTitle("是否清空聊天记录？");
                dialog.setCommit("确定");
                dialog.setCancle("取消");
                dialog.setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the value 1 triggers the deletion and the finish; any other value
                        // leaves the records and the screen as they are.
                        if (i == 1) {
                            // Removes only this group's stored rows of the current user.
                            DaoManager.getInstance().getDaoSession().getGroupMessageDao().queryBuilder().where(GroupMessageDao.Properties.GroupId.eq(groupid),
                                    GroupMessageDao.Properties.OwnerId.eq(Me.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
                            finish();
                        }
                    }
                });
                dialog.show();


            }
        });
    }

    /**
     * Inner class so it can reach the activity's members; each row uses the item_chat_home layout.
     */
    public class ContentAdapter extends BaseQuickAdapter<GroupMessageDeials, BaseViewHolder> {

        public ContentAdapter(@Nullable List<GroupMessageDeials> data) {
            super(R.layout.item_chat_home, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupMessageDeials item) {
            helper.setText(R.id.content, item.getMsg());
            helper.setText(R.id.time, TimeUtils.getShortTime(item.getSendtime() * 1000L));
            // LEFT rows show the sender's nickname and avatar, and MID rows show no name and hide
            // the avatar. Any other position is drawn as the current user, with Me's name and
            // avatar.
            if(item.getMespos()==Message.MSG_POS_LEFT){
                // Set visible explicitly because a recycled row may come from a MID item where the
                // icon was hidden.
                helper.getView(R.id.icon).setVisibility(View.VISIBLE);
                helper.setText(R.id.name,item.getNickname());
                MyApplication.imageUtils.loadCircle(item.getHeadimage(), (ImageView) helper.getView(R.id.icon));
            }else if(item.getMespos()==Message.MSG_POS_MID){
                helper.setText(R.id.name,"");
                helper.getView(R.id.icon).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.icon).setVisibility(View.VISIBLE);
                helper.setText(R.id.name,Me.getName());
                MyApplication.imageUtils.loadCircle(Me.getHeadimage(), (ImageView) helper.getView(R.id.icon));
            }


            helper.setText(R.id.content, item.getMsg());
            // Replaces the time text set from TimeUtils above, so rows show the DateUtil format.
            // sendtime times 1000L is computed in long arithmetic, so a value of 2 becomes 2000
            // without int overflow on large values.
            helper.setText(R.id.time, DateUtil.getDatatoSS(item.getSendtime() * 1000L));
            // Search results never show an unread badge.
            helper.setVisible(R.id.unread_num, false);
        }
    }


}
