/*
 * Callbacks for the new friend screen. These cover querying applications, accepting one and
 * searching users, and each of the three operations has a success method and a failure method that
 * takes a String message.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.model.chat.SearchUserEntity;

public interface NewFriendView extends BaseView {
    /**
     * 查询好友申请
     *
     * @param entity
     */
    void quaryFriendApplySuccess(QuaryFriendApplyEntity entity);

    void quaryFriendApplyFail(String msg);

    /**
     * 处理好友申请人
     */
    void acceptFriendApplySuccess(BaseEntity baseEntity);

    void acceptFriendApplyFail(String msg);

    /**
     * 查询新好友
     */
    void searchUserSuccess(SearchUserEntity entity);

    void searchUsrFail(String msg);
}
