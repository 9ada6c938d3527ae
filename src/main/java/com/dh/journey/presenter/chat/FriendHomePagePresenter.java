/*
 * Backs a friend profile page through the ChatReq-bound API. It sends or answers friend requests,
 * loads groups held in common with a user, and fetches base and moment profile data. Each method
 * passes its request and a fresh ApiCallback on the shared mCompositeDisposable to
 * addSubscription, and sends success and failure to paired FriendHomePageView methods. Every
 * onFinish is empty. The two profile loads share getUserDataFail, so failures from either look the
 * same.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.FriendHomePageView;

public class FriendHomePagePresenter extends BasePresenter<FriendHomePageView, ChatReq> {
    public FriendHomePagePresenter(FriendHomePageView friendHomePageView) {
        attachView(friendHomePageView, ChatReq.class);
    }
    /**
     * Passes userId, name and the int codeFrom unchanged to addFriendApply. The reply goes to
     * sendAddFriendSuccess or sendAddFriendFail.
     */
    public void addFriend(String userId, String name, int codeFrom) {
        addSubscription(apiStores.addFriendApply(userId, name, codeFrom), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.sendAddFriendSuccess(model);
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
     * Forwards applyId and isAgree as given, with no range check here. The same success and fail
     * methods handle every isAgree value.
     */
    public void acceptFriendApply(String applyId, int isAgree ){
        addSubscription(apiStores.acceptFriendApply(applyId, isAgree), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.acceptFriendApplySuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.acceptFriendApplyFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });


    }
    /**
     * A failure gains the prefix "GetCommonList---", so "timeout" reaches CommonListFailed as
     * "GetCommonList---timeout".
     */
    public void getCommonList(String userId){
        addSubscription(apiStores.getCommonlist(userId), new ApiCallback<GroupListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupListEntity model) {
                mvpView.getCommonList(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.CommonListFailed("GetCommonList---"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Loads base profile data for fridenId as a MySelf, which goes to getUserDataSuccess.
     */
    public void getUserData(String fridenId){
        addSubscription(apiStores.getUserBaseInfo(fridenId), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf mySelfEntity) {
                mvpView.getUserDataSuccess(mySelfEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getUserDataFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
    /**
     * Uses the same MySelf response type and failure method as getUserData. Only the endpoint and
     * the success method, getUserMonmentDataSuccess, differ.
     */
    public void getUserMonmentData(String userId){
        addSubscription(apiStores.getUserMomentInfo(userId), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf mySelfEntity) {
                mvpView.getUserMonmentDataSuccess(mySelfEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getUserDataFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
