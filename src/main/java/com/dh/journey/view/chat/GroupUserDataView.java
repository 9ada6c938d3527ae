/*
 * Callbacks for a stranger's profile actions: master data and moment data as MySelf, then
 * blacklist, friend removal, moments permission and especially-care changes as BaseEntity. getFail
 * is the only failure method.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.entity.MySelf;

/***
 * 陌生人用户信息
 */
public interface GroupUserDataView extends BaseView {

    void getFail(String msg);

    void setMaster(MySelf mySelf);

    void setMasterMonMent(MySelf mySelf);

    void delUserFromBlackList(BaseEntity baseEntity);

    void addUserToBlackList(BaseEntity baseEntity);

    void delFriendSuccess(BaseEntity baseEntity);

    void addMomentsPermissionSuccess(BaseEntity baseEntity);

    void delMomentsPermissionSuccess(BaseEntity baseEntity);

    void addEspeciallyCare(BaseEntity baseEntity);

    void cancelEspeciallyCare(BaseEntity baseEntity);

}
