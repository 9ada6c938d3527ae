/*
 * Callbacks for editing a group's name, nickname, save type, notice, logo and invitations, plus
 * member lookup. onFailed is the only failure method, and setGroupName and setGroupNotice both
 * receive GroupListEntity.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.NickNameEntity;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.entity.primsg.InviteGroupResponse;

public interface GroupNameView extends BaseView {
    void getGroupUser(UserEntity groupDetailsEntity);
    void onFailed(String msg);
    void setGroupName(GroupListEntity entity);
    void setGroupNickName(NickNameEntity entity);
    void saveGroupType(SaveGroupEntity entity);
    void setGroupNotice(GroupListEntity entity);
    void setGroupLogo(CreateGroupEntity entity);
    void inviteInfoGroupSuccess(InviteGroupResponse response);
}
