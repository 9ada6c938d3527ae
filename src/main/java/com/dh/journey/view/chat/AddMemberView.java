/*
 * Callbacks for a group creation and membership screen. They cover loading friends and group
 * users, creating a group, setting its logo and master, and kicking or inviting members. getFail
 * is the only method that takes a String message, so every request in this contract reports
 * failure through it.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.FriendListEntity;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.entity.primsg.InviteGroupResponse;

/**
 * 创建群聊
 */

public interface AddMemberView extends BaseView {

    void getFriendListSuccess(FriendListEntity entity);
    void getFail(String msg);
    void getCreateGroup(CreateGroupEntity entity);
    /**
     * Receives a FriendListEntity, the same type as getFriendListSuccess, so the two callbacks
     * differ only by name.
     */
    void getGroupUser(FriendListEntity entity);
    void getCreateGroupTime(SaveGroupEntity entity);
    void setGroupLogo(CreateGroupEntity entity);
    void setMaster(BaseEntity entity);
    void kickGroupsSuccess(InviteGroupResponse response);
    void inviteInfoGroupSuccess(InviteGroupResponse response);
}
