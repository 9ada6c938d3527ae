/*
 * Callbacks for a group details screen. They cover group info, member lookup, do-not-disturb,
 * saving the group, leaving, the logo, join validation and user data. getFialed is the only method
 * that takes a message, so it serves as the failure path for every request here.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.NoDisturbingEntity;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;

public interface GroupDetailsView extends BaseView {

    /***
     * 获取组
     *
     * @param entity
     */
    void getGroupInfo(GroupInfoResponse entity);

    void getFialed(String msg);

    /**
     * 查询用户基本信息
     *
     * @param entity
     */
    void getGroupUser(UserEntity entity);

    /**
     * 免打扰
     *
     * @param entity
     */
    void nodisturbing(NoDisturbingEntity entity);

    /**
     * 保存群
     *
     * @param baseEntity
     */
    void saveGroupType(SaveGroupEntity baseEntity);

    /**
     * 退出群
     * @param baseEntity
     */
    void exitGroup(BaseEntity baseEntity);

    /**
     * 设置群头像
     * @param entity
     */
    void setGroupLogo(CreateGroupEntity entity);

    /**
     * Join validation returns a GroupListEntity and not a settings-specific type.
     */
    void setJoinValidation(GroupListEntity baseEntity);
    /**
     * Receives a UserEntity like getGroupUser; the two differ only by name.
     */
    void getUsers(UserEntity response);

}
