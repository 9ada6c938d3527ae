/*
 * Shows the private-message home list. It inflates one root view and keeps reusing it, asks the
 * presenter for offline messages, and stores each returned message and its sender in the local
 * database. It then rebuilds the visible list from a database query. Live messages arrive on the
 * event bus under PUBLIC_MESSAGE_HOME. Each one is stored, and when the message insert succeeds,
 * insertList moves that conversation to the top of chatLists, the same list the adapter displays.
 * Tapping an entry opens the private message screen for it, and onDestroy drops the bus
 * subscription.
 */
package com.dh.journey.ui.fragment.blog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrovio.eventmanager.RxFlowableBus;
import com.dh.journey.R;
import com.dh.journey.base.BaseMvpFragment;
import com.dh.journey.chat.CometProtocol;
import com.dh.journey.chat.NotifyMessage;
import com.dh.journey.greendao.gen.DaoUtils;
import com.dh.journey.model.chat.ChatList;
import com.dh.journey.model.entity.TweetEntity;
import com.dh.journey.model.entity.primsg.ChatMessage;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.model.greendao.BlogMessage;
import com.dh.journey.model.greendao.BlogUser;
import com.dh.journey.presenter.Blog.MessagePresenter;
import com.dh.journey.ui.activity.blog.PrivateMessageActivity;
import com.dh.journey.ui.adapter.chat.ChatHomeAdapter;
import com.dh.journey.util.ChatMesTransfer;
import com.dh.journey.util.CheckUtil;
import com.dh.journey.view.MessageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能描述：私信首页
 */
public class MessageHomeFragment extends BaseMvpFragment<MessagePresenter> implements MessageView {

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_news) RecyclerView mRvNews;

    private static final String PUBLIC_MESSAGE_HOME = "public_message_home";
    /**
     * Kept across view recreation, so onCreateView inflates the layout only the first time and
     * later returns the same view object.
     */
    View rootView;

    ChatHomeAdapter mChatHomeAdapter;
    List<TweetEntity> tweetEntities = new ArrayList<>();
    /**
     * The adapter is built over this exact list object. insertList and queryLocalMsg change it in
     * place and then notify, so assigning a new list here would leave the adapter showing the old
     * one.
     */
    List<ChatList> chatLists = new LinkedList<>();

    private boolean isFirst = true;//是否是第一次进来

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.common_recycler, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before initListener, because initListener sets the item click listener
        // on mChatHomeAdapter, which initData creates.
        initView();
        initData();
        initListener();
        initRefresh();
        isFirst = false;
    }

    private void initView() {
        mRvNews.setLayoutManager(new GridLayoutManager(mActivity,1));
        // The result comes back through getDataSuccess or getDataFail, and getDataSuccess ends by
        // reloading chatLists from the database.
        mvpPresenter.getPubOfflineMsg();
    }

    private void initData() {
        mChatHomeAdapter = new ChatHomeAdapter(chatLists);
        mRvNews.setAdapter(mChatHomeAdapter);
    }

    private void initListener() {
        RxFlowableBus.getInstance().subscribe(PUBLIC_MESSAGE_HOME, new Consumer() {
            @Override public void accept(Object o) throws Exception {

                // Bus events of any other type are ignored.
                if (!(o instanceof NotifyMessage)){
                    return;
                }

                NotifyMessage notifyMessage = (NotifyMessage) o;
                ChatMessage chatMessage = null;
                // Only the PRIVATE_MSG_PUB protocol sets a message here; for any other protocol
                // chatMessage is still null when it is handed to the transfer helpers below.
                if (notifyMessage.getCometProtocol() == CometProtocol.PRIVATE_MSG_PUB) {
                    chatMessage = (ChatMessage) notifyMessage.getData();
                }
                //插入消息
                BlogMessage blogMessage = ChatMesTransfer.getBlogMessage(chatMessage, 0, 0);
                BlogUser user = ChatMesTransfer.getBlogUser(chatMessage);
                // Only the message insert's result decides whether the list changes; the user
                // insert's result is not checked.
                Boolean isSuccess = DaoUtils.getBlogMessageManager().insertObj(blogMessage);

                //插入用户
                DaoUtils.getBlogUserManager().insertObj(user);

                if (isSuccess) {
                    insertList(chatMessage);
                    mChatHomeAdapter.notifyDataSetChanged();
                }

            }
        });

        mChatHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(mActivity, PrivateMessageActivity.class);
                // position indexes chatLists directly, which matches the adapter's rows because
                // both share the same list.
                mIntent.putExtra("uid", chatLists.get(position).getUid());
                mIntent.putExtra("headImage", chatLists.get(position).getHeadImage());
                mIntent.putExtra("nickName", chatLists.get(position).getNickName());
                startActivity(mIntent);
            }
        });
    }

    /**
     * 将之前的消息移除，加入最新list的收信息
     * @param chatMessage
     */
    private void insertList(ChatMessage chatMessage) {
        // Built before the search so the same object serves for both the replace and the add case.
        ChatList chatList = ChatMesTransfer.getChatList(chatMessage);
        // An entry matches only when both the sender uid equals its uid and the destination uid
        // equals its ownerid. A match is replaced by the newly built ChatList at index 0. With no
        // match, or an empty list, the new ChatList is added at index 0.
        boolean found = false;
        if (chatLists != null && chatLists.size() > 0) {
            for (int i = 0; i < chatLists.size(); i++) {
                if (chatMessage.getUid().equals(chatLists.get(i).getUid())
                    && chatMessage.getDstuid().equals(chatLists.get(i).getOwnerid())) {
                    // The list size stays the same and the loop goes on. For example, with [A,B,C]
                    // and a match at index 2: C is removed, the new entry goes to index 0 giving
                    // [new,A,B], i becomes 3 and the loop ends.
                    chatLists.remove(i);
                    chatLists.add(0, chatList);
                    found = true;
                }
            }
        }
        if (!found) {
            chatLists.add(0, chatList);
        }
    }


    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshlayout) {
                // Neither pull-to-refresh nor load-more loads anything here; each only closes its
                // indicator after 2000 ms.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
            }
        });
    }


    @Override protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override public void getDataSuccess(PriMsgResponse response) {
        // Messages are stored only when the code is accepted and the data is non-empty.
        // queryLocalMsg still runs in every case, so a rejected response still shows what the
        // database already holds.
        if (CheckUtil.responseIsTrue(response.getCode())) {
            if (response.getData() != null && response.getData().size() > 0) {
                Log.d("ChatHomeFragment", "getDataSuccess");
                List<ChatMessage> chatMessages = response.getData();

                for (int i = 0; i < chatMessages.size(); i++) {
                    //插入消息
                    BlogMessage blogMessage = ChatMesTransfer.getBlogMessage(chatMessages.get(i), 0, 0);
                    // A null result from a transfer helper is skipped instead of being inserted.
                    if (blogMessage != null) {
                        DaoUtils.getBlogMessageManager().insertObj(blogMessage);
                    }
                    //插入用户
                    BlogUser user = ChatMesTransfer.getBlogUser(chatMessages.get(i));
                    if (user != null) {
                        DaoUtils.getBlogUserManager().insertObj(user);
                    }
                }
            }
        }
        //查询本地数据库
        queryLocalMsg();
    }

    private void queryLocalMsg() {
        List<ChatList> chatLists1 = DaoUtils.getBlogMessageManager().quaryAllChatList();
        Log.d("ChatHomeFragment", "getDataSuccess : chatLists : " + (chatLists1 == null ?
            "null" :
            chatLists1.size()));
        // A null or empty query result leaves the current list untouched rather than clearing it.
        if (chatLists1 != null && chatLists1.size() > 0) {

            Log.d("ChatHomeFragment", "getDataSuccess : chatLists0 : " + chatLists1.get(0).toString());

            // Clearing and refilling in place keeps the adapter attached to the same list.
            chatLists.clear();
            chatLists.addAll(chatLists1);
            mChatHomeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Nothing happens on failure: no local query runs, and the list keeps its current contents.
     */
    @Override public void getDataFail(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same key as the subscription, so a destroyed fragment stops receiving message
        // events.
        RxFlowableBus.getInstance().unSubscribe(PUBLIC_MESSAGE_HOME);
    }
}
