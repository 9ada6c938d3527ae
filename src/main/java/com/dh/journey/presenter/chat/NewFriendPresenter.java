/*
 * Backs the new-friend screen: searching users, loading pending friend applications and answering
 * one, with each result or error message forwarded to the attached NewFriendView. All three calls
 * follow the same pattern of addSubscription with an ApiCallback bound to mCompositeDisposable.
 * None keeps state between calls, so they may be issued in any order.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.model.chat.SearchUserEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.NewFriendView;

public class NewFriendPresenter extends BasePresenter<NewFriendView, ChatReq> {
    public NewFriendPresenter(NewFriendView view) {
        attachView(view, ChatReq.class);
    }

    /**
     * keywords and userType are sent as given; nothing here trims or checks them, so an empty
     * keyword still makes a request.
     */
    public void searchUser(String keywords, String userType){
        addSubscription(apiStores.searchUser(keywords, userType), new ApiCallback<SearchUserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SearchUserEntity model) {
                mvpView.searchUserSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.searchUsrFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Takes no arguments; which applications are returned depends only on the server side of the
     * request.
     */
    public void quaryFriendApply(){
        addSubscription(apiStores.quaryFriendApply(), new ApiCallback<QuaryFriendApplyEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(QuaryFriendApplyEntity model) {
                mvpView.quaryFriendApplySuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.quaryFriendApplyFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * status is passed to acceptFriendApply unchanged, with no range check made here.
     */
    public void acceptAddFriend(String applyId, int status){
        addSubscription(apiStores.acceptFriendApply(applyId, status), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                // Success returns no applyId, so the view has to remember which application it
                // answered.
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
}
