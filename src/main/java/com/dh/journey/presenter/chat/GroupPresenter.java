/*
 * Requests chat rooms filtered by room type, city code and tags from the ChatRoomReq service
 * through addSubscription. The ChatRoom reply is received, but none of the callbacks pass anything
 * to GroupView.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.chatroom.ChatRoom;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatRoomReq;
import com.dh.journey.view.chat.GroupView;

/**
 * Description : 聊天室列表
 */

public class GroupPresenter extends BasePresenter<GroupView, ChatRoomReq> {
    public GroupPresenter(GroupView mvpView) {
        super.attachView(mvpView, ChatRoomReq.class);
    }

    /**
     * The three filter strings go to roomsByType unchanged.
     */
    public void getChatRooms(String roomType, String cityCode, String tags) {
        addSubscription(apiStores.roomsByType(roomType, cityCode, tags), new ApiCallback<ChatRoom>(mCompositeDisposable) {
            @Override
            public void onSuccess(ChatRoom chatRoom) {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
