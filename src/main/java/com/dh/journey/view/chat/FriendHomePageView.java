/*
 * Callbacks for a friend's home page. They cover common groups, user data, moment data, accepting
 * a friend application and sending a friend request. getUserDataSuccess and
 * getUserMonmentDataSuccess both receive MySelf. Moment data has no failure method, while each of
 * the other four operations has one that takes a String message.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.entity.MySelf;

public interface FriendHomePageView extends BaseView {
    /**
     * 共同群组
     *
     * @param entity
     */
    void getCommonList(GroupListEntity entity);

    void CommonListFailed(String msg);

    /**
     * 查询更多信息
     *
     * @param user
     */
    void getUserDataSuccess(MySelf user);

    void getUserDataFail(String msg);

    /**
     * 查询朋友圈
     *
     * @param user
     */
    void getUserMonmentDataSuccess(MySelf user);


    /**
     * 处理好友申请人
     */
    void acceptFriendApplySuccess(BaseEntity baseEntity);

    void acceptFriendApplyFail(String msg);

    /**
     * 发送请求添加对方为好友
     *
     * @param msg
     */
    void sendAddFriendSuccess(BaseEntity msg);

    void sendAddFriendFail(String msg);
}
