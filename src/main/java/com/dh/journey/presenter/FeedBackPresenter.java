/*
 * Submits user feedback for a FeedBackView. insertFeedback sends the text through
 * UserReq.insertFeedback as the userFeedback query parameter, subscribes through addSubscription
 * on the shared mCompositeDisposable, and reports to insertFeedbackSuccess or insertFeedbackFail;
 * onFinish is empty.
 */
package com.dh.journey.presenter;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.FeedBackView;

public class FeedBackPresenter extends BasePresenter<FeedBackView, UserReq> {
    public FeedBackPresenter(FeedBackView mvpView) {
        super.attachView(mvpView, UserReq.class);
    }
    public void insertFeedback(String msg) {
        addSubscription(apiStores.insertFeedback(msg), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.insertFeedbackSuccess(entity);
            }

            // The msg parameter here is the failure message and hides the feedback text parameter
            // of the enclosing method.
            @Override
            public void onFailure(String msg) {
                mvpView.insertFeedbackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
