/*
 * Serves a chat user's profile page. It loads that user's data and acts on the user through
 * blacklisting, special-care marking, moments permission changes and friend deletion. Every method
 * sends one ChatReq request through addSubscription with an ApiCallback on mCompositeDisposable
 * and passes the reply to a GroupUserDataView method. quaryUser and quaryUserBaseInfo both deliver
 * to setMaster, so the view cannot tell them apart by callback, while quaryUserMomentInfo uses
 * setMasterMonMent. Every failure goes to getFail.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.GroupUserDataView;

/**
 * 聊天用户信息
 */

public class GroupUserDataPresenter extends BasePresenter<GroupUserDataView, ChatReq> {
    public GroupUserDataPresenter(GroupUserDataView mvpView) {
        super.attachView(mvpView, ChatReq.class);
    }

    /**
     * The inviteInfoGroup failure tag is shared by the three lookups and the blacklist and
     * special-care calls, so its text does not show which call failed.
     */
    public void quaryUser(String userId) {
        addSubscription(apiStores.getUserData(userId), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf memberEntity) {
                mvpView.setMaster(memberEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fetches from getUserBaseInfo and returns the same MySelf type as quaryUser, to the same
     * setMaster method.
     */
    public void quaryUserBaseInfo(String userId) {
        addSubscription(apiStores.getUserBaseInfo(userId), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf memberEntity) {
                mvpView.setMaster(memberEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Moment info goes to setMasterMonMent rather than setMaster.
     */
    public void quaryUserMomentInfo(String userId) {
        addSubscription(apiStores.getUserMomentInfo(userId), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf memberEntity) {
                mvpView.setMasterMonMent(memberEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //添加黑名单
    public void addUserToBlackList(String userIds) {
        // userIds is sent as one string, unchanged; any splitting of several ids is left to the
        // server.
        addSubscription(apiStores.addUserToBlackList(userIds), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.addUserToBlackList(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //移除黑名单
    public void delUserFromBlackList(String userIds) {
        // Sends the same userIds form to delUserFromBlackList; the reply goes to the view method
        // of the same name.
        addSubscription(apiStores.delUserFromBlackList(userIds), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.delUserFromBlackList(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //特殊关注
    public void addEspeciallyCare(String userIds) {
        // Marks the given users for special care; the BaseEntity reply goes to addEspeciallyCare.
        addSubscription(apiStores.addEspeciallyCare(userIds), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.addEspeciallyCare(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //取消特殊关注
    public void cancelEspeciallyCare(String userIds) {
        // Removes the special-care mark; the reply goes to cancelEspeciallyCare.
        addSubscription(apiStores.cancelEspeciallyCare(userIds), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.cancelEspeciallyCare(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //朋友圈权限添加用户
    public void momentsPermissionAddUser(String source, String userIds) {
        // source and userIds are forwarded unchanged. Unlike the calls above, the raw failure
        // message reaches getFail with no tag.
        addSubscription(apiStores.momentsPermissionadd(source, userIds), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.addMomentsPermissionSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //朋友圈权限移除用户
    public void momentsPermissionDelUser(String source, String userIds) {
        // Removes users through momentsPermissionDel and reports failures untagged, the same way
        // momentsPermissionAddUser does.
        addSubscription(apiStores.momentsPermissionDel(source, userIds), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.delMomentsPermissionSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void delFriends(String userId) {
        // Deletes the friend through deleteFriend; success goes to delFriendSuccess, and a failure
        // passes its message untagged to getFail.
        addSubscription(apiStores.deleteFriend(userId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.delFriendSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
