/*
 * Callbacks for a group member's profile. getUser, getUseMomentInfo and getUserBaseInFo all
 * receive MySelf, and failures go through Failed, except for friend requests, which have
 * sendAddFriendFail.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.entity.MySelf;

public interface GroupPersonView extends BaseView {

    void getUser(MySelf mySelf);

    void Failed(String msg);

    void getUseMomentInfo(MySelf mySelf);

    void getUsers(UserEntity mySelf);

    void getCommonList(GroupListEntity groups);

    void getUserBaseInFo(MySelf mySelf);

    void sendAddFriendSuccess(BaseEntity baseEntity);

    void sendAddFriendFail(String msg);
}
