/*
 * Presenter for a chat screen. It loads a user's base profile as MySelf and sends a reminder
 * update of a given type for a user id, both through ChatReq, and passes each reply to
 * ChatMessageView.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.ChatMessageView;

public class ChatMessagePresenter extends BasePresenter<ChatMessageView, ChatReq> {

    public ChatMessagePresenter(ChatMessageView mvpView) {
        attachView(mvpView, ChatReq.class);
    }

    public void getUserData(String id) {
        addSubscription(apiStores.getUserBaseInfo(id), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf mySelf) {
                mvpView.getUserDataSuccess(mySelf);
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
    public void getUpdateUserRemind(int type, long user_id) {
        // type and user_id are forwarded unchanged. A failure here is reported through
        // getUserDataFail, the same callback the profile load uses, so the view sees both kinds of
        // failure in one place.
        addSubscription(apiStores.getUpdateUserRemind( type,   user_id), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity mySelf) {
                mvpView.reMindSuccess(mySelf);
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
