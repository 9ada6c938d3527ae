/*
 * Callbacks that deliver the friend list as a FriendListEntity and pending friend applications as
 * a QuaryFriendApplyEntity, each paired with a message-only failure method.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.chat.FriendListEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;

public interface DhChatListView extends BaseView {
    /**
     * 获取好友列表
     */
    void getFriendListSuccess(FriendListEntity entity);

    void getFriendListFail(String msg);

    /**
     * 查询好友申请
     * @param entity
     */
    void quaryFriendApplySuccess(QuaryFriendApplyEntity entity);

    void quaryFriendApplyFail(String msg);

}
