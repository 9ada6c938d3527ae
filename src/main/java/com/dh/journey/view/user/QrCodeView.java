/*
 * Callbacks for three lookups: getting users, searching a user and getting group info. Each has a
 * success taking the typed response and a fail taking a message.
 */
package com.dh.journey.view.user;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.SearchUserEntity;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;

public interface QrCodeView extends BaseView {
    void getUsersSuccess(UserEntity userEntity);
    void getUsersFail(String info);

    void searchUserSuccess(SearchUserEntity searchUserEntity);
    void searchUsrFail(String info);

    void getGroupInfoSuccess(GroupInfoResponse response);
    void getGroupInfoFail(String info);
}
