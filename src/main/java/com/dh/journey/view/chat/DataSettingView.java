package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

/**
 * Callbacks for the blacklist, friend removal and moments permissions. Every success receives a
 * plain BaseEntity, and each has its own failure that takes only a message.
 */
public interface DataSettingView extends BaseView {

    /**
     * 加入黑名单  成功
     *
     * @param baseEntity
     */
    void joinBlackListSuccess(BaseEntity baseEntity);

    /**
     * 加入黑名单  失败
     *
     * @param msg
     */
    void joinBlackListFail(String msg);

    /**
     * 从黑名单移除  成功
     *
     * @param baseEntity
     */
    void delFromBlackListSuccess(BaseEntity baseEntity);

    /**
     * 从黑名单移除  失败
     *
     * @param msg
     */
    void delFromBlackListFail(String msg);

    /**
     * 删除好友  成功
     *
     * @param baseEntity
     */
    void delFriendSuccess(BaseEntity baseEntity);

    /**
     * 删除好友  失败
     *
     * @param msg
     */
    void delFriendFail(String msg);

    /**
     * 添加朋友圈权限 成功
     *
     * @param baseEntity
     */
    void addMomentsPermissionSuccess(BaseEntity baseEntity);

    /**
     * 添加朋友圈权限  失败
     *
     * @param msg
     */
    void addMomentsPermissionFial(String msg);

    /**
     * 删除朋友圈权限  成功
     *
     * @param baseEntity
     */
    void delMomentsPermissionSuccess(BaseEntity baseEntity);

    /**
     * 删除朋友圈权限  失败
     *
     * @param msg
     */
    void delMomentsPermissionFail(String msg);


}
