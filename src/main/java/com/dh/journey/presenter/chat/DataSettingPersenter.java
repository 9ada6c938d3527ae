/*
 * Presenter for a contact's data-settings screen that sends five independent ChatReq requests: add
 * users to or remove them from moments permission, add a user to or remove one from the blacklist,
 * and delete a friend. Each request reports its BaseEntity reply or failure message through its
 * own pair of DataSettingView callbacks. The class holds no fields of its own, so the calls share
 * no state and may be made in any order.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.DataSettingView;

public class DataSettingPersenter extends BasePresenter<DataSettingView, ChatReq> {
    public DataSettingPersenter(DataSettingView dataSettingView) {
        attachView(dataSettingView, ChatReq.class);
    }

    //朋友圈权限添加用户
    public void momentsPermissionAddUser(String uid, String userIds) {
        // uid and userIds are forwarded unchanged; the format of userIds is left to the caller and
        // the server.
        addSubscription(apiStores.momentsPermissionadd(uid, userIds), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.addMomentsPermissionSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.addMomentsPermissionFial(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //朋友圈权限删除用户
    public void momentsPermissionDelUser(String uid, String userIds) {
        // Mirrors the add call with the same two arguments, but uses a separate endpoint and
        // separate view callbacks.
        addSubscription(apiStores.momentsPermissionDel(uid, userIds), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.delMomentsPermissionSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.delMomentsPermissionFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //加入黑名单
    public void joinBlackList(String userId) {
        addSubscription(apiStores.joinBlackList(userId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.joinBlackListSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.joinBlackListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //删除黑名单
    public void delFromJoinBlackList(String userId) {
        // Takes only the target user id; the reply comes back as a BaseEntity status with no data.
        addSubscription(apiStores.delFromBlackList(userId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.delFromBlackListSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.delFromBlackListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //删除好友
    public void delFriends(String userId) {
        addSubscription(apiStores.deleteFriend(userId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.delFriendSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.delFriendFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
