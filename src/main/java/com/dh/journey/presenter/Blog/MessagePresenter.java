/*
 * Fetches pending messages through getPubOfflineMsg, using SocialReq as its request type. Via
 * addSubscription, the PriMsgResponse goes to MessageView's getDataSuccess, or the error message
 * to getDataFail.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.view.MessageView;

public class MessagePresenter extends BasePresenter<MessageView, SocialReq> {

    public MessagePresenter(MessageView view) {
        attachView(view, SocialReq.class);
    }


    /**
     * Takes no arguments, so every call sends the same request. The result is passed on whole, and
     * onFinish is empty.
     */
    public void getPubOfflineMsg() {
        addSubscription(apiStores.getPubOfflineMsg(), new ApiCallback<PriMsgResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(PriMsgResponse listEntity) {
                mvpView.getDataSuccess(listEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
