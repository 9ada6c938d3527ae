/*
 * Callbacks for privacy lists. One group loads who may see the log and the public and private
 * blacklists, each returned as ShowLogWhoEntity. Another group adds or removes users in the user
 * blacklist, the WeiBo blacklist and the moments permissions, and these edits return BaseEntity.
 * Every operation has a success method and a failure method that receives an error string.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.entity.ShowLogWhoEntity;

public interface PrivateSetShowLogView extends BaseView {
    void setShowLogWhoSuccess(ShowLogWhoEntity showLogWhoEntity);

    void setShowLogWhoFail(String error);

    void showPublicBlackSuccess(ShowLogWhoEntity entity);

    void showPublicBlackFail(String error);

    void showPrivateBlackSuccess(ShowLogWhoEntity entity);

    void showPrivateBlackFail(String error);

    void addUserBlackSuccess(BaseEntity baseEntity);

    void addUserBlackFail(String error);

    void deleteUserBlackSuccess(BaseEntity baseEntity);

    void deleteUserBlackFail(String error);

    void addWeiBoBlackSuccess(BaseEntity baseEntity);

    void addWeiBoBlackFail(String error);

    void deleteWeiBoBlackSuccess(BaseEntity baseEntity);

    void deleteWeiBoBlackFail(String error);

    void momentsPermissionAddUserSuccess(BaseEntity baseEntity);

    void momentsPermissionAddUserFail(String error);

    void momentsPermissionDelUserSuccess(BaseEntity baseEntity);

    void momentsPermissionDelUserFail(String error);
}
