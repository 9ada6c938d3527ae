/*
 * Loads a group member's profile and sends friend requests through the ChatReq service. Each
 * method sends one request via addSubscription with an ApiCallback on mCompositeDisposable and
 * passes the reply to one GroupPersonView method. Profile lookups come in several forms: getUsers
 * returns a UserEntity, while getUser, getUserBaseInFor and getUserMomentInFor return MySelf from
 * three different endpoints. All lookup failures go to Failed, and friend requests report through
 * their own success and fail methods.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.GroupPersonView;

/**
 * Description : 群成员详情
 */

public class GroupPersonPresenter extends BasePresenter<GroupPersonView, ChatReq> {
    public GroupPersonPresenter(GroupPersonView mvpView) {
        super.attachView(mvpView,ChatReq.class);
    }

    //添加朋友
    public void addFriend(String userId, String remark, int sourceCode) {
        // userId, remark and sourceCode go to addFriendApply unchanged. A failure message reaches
        // sendAddFriendFail without a tag, while the lookups below add a prefix to theirs.
        addSubscription(apiStores.addFriendApply(userId, remark, sourceCode), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.sendAddFriendSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.sendAddFriendFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param userId
     */
    public void getUsers(String userId) {
        // Looks users up with the same getUsers endpoint the group presenters use; a failure
        // carries the GET-USERS-- tag.
        addSubscription(apiStores.getUsers(userId), new ApiCallback<UserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UserEntity userEntity) {
                mvpView.getUsers(userEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.Failed("GET-USERS--"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //获取用户
    public void getUser(String userId) {
        // Full user data comes from getUserData. getUserBaseInFor and getUserMomentInFor return
        // the same MySelf type from other endpoints, and all three share the SELECT_USER failure
        // tag.
        addSubscription(apiStores.getUserData(userId), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf likesEntityPage) {
                mvpView.getUser(likesEntityPage);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.Failed("SELECT_USER" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getUserBaseInFor(String userId) {
        addSubscription(apiStores.getUserBaseInfo(userId), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf likesEntityPage) {
                // The base-info reply goes to getUserBaseInFo, a separate view method from
                // getUser's.
                mvpView.getUserBaseInFo(likesEntityPage);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.Failed("SELECT_USER" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getUserMomentInFor(String userId) {
        addSubscription(apiStores.getUserMomentInfo(userId), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf likesEntityPage) {
                // Moment info is delivered to the view method named getUseMomentInfo.
                mvpView.getUseMomentInfo(likesEntityPage);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.Failed("SELECT_USER" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    //获取共同群聊列表
    public void getCommonList(String userId){
        // The reply comes back as a GroupListEntity and goes to getCommonList; a failure carries
        // the GetCommonList--- tag.
        addSubscription(apiStores.getCommonlist(userId), new ApiCallback<GroupListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupListEntity commonlistObjectEntity) {
                mvpView.getCommonList(commonlistObjectEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.Failed("GetCommonList---"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
