/*
 * Loads data for a chat list screen, namely pending friend applications and the friend list,
 * through the ChatReq-bound API. Each request goes through addSubscription with an ApiCallback on
 * the shared mCompositeDisposable and sends success or failure straight to the matching
 * DhChatListView method. Neither callback does anything in onFinish.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.chat.FriendListEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.DhChatListView;

public class DhChatListPresenter extends BasePresenter<DhChatListView, ChatReq> {
    public DhChatListPresenter(DhChatListView dhChatListView) {
        attachView(dhChatListView, ChatReq.class);
    }



    /**
     * Mirrors quaryFriendApply in DhChatHomePresenter, with the same view routing. Here, though,
     * the presenter is bound to ChatReq instead of SocialReq.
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
     * Takes no arguments. The FriendListEntity goes to getFriendListSuccess, and the unprefixed
     * message goes to getFriendListFail.
     */
    public void getFriendList(){
        addSubscription(apiStores.getFriends(), new ApiCallback<FriendListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(FriendListEntity model) {
                mvpView.getFriendListSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFriendListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
