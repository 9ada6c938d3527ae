/*
 * Sends the user's reminder switches to the server for a MessageSetView. Each of the six methods
 * passes its allow string, unchanged, as the query value of one UserReq reminder call and
 * subscribes through addSubscription on the shared mCompositeDisposable. The outcome goes to a
 * success method and a failure method of the view named after that setting, so the view can tell
 * which switch succeeded or failed. Nothing in this class orders the calls, and every onFinish is
 * empty.
 */
package com.dh.journey.presenter;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.MessageSetView;

public class MessageSetPresenter extends BasePresenter<MessageSetView, UserReq> {
    public MessageSetPresenter(MessageSetView mvpView) {
        super.attachView(mvpView, UserReq.class);
    }

    /**
     * allow becomes the privateRemind query value; if allow is null, Retrofit drops the parameter
     * and the request reaches user/PrivateRemind without a value.
     */
    public void setPrivateRemind(String allow) {
        addSubscription(apiStores.setPrivateRemind(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setPrivateRemindSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setPrivateRemindFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setCanCommentRemind(String allow) {
        addSubscription(apiStores.setCanCommentRemind(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setCanCommentRemindSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setCanCommentRemindFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setCanMentionRemind(String allow) {
        addSubscription(apiStores.setCanMentionRemind(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setCanMentionRemindSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setCanMentionRemindFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setCanNewFansRemind(String allow) {
        addSubscription(apiStores.setCanNewFansRemind(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setCanNewFansRemindSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setCanNewFansRemindFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Sends allow as messageRemind; success and failure go to setCanMessageRemindSuccess and
     * setCanMessageRemindFail, kept apart from the other five settings.
     */
    public void setCanMessageRemind(String allow) {
        addSubscription(apiStores.setCanMessageRemind(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setCanMessageRemindSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setCanMessageRemindFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Goes through UserReq.setCanmobileRemind, which sends allow as viewRemind to user/ViewRemind,
     * whatever the view method names suggest.
     */
    public void setCanmobileRemind(String allow) {
        addSubscription(apiStores.setCanmobileRemind(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setCanmobileRemindSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setCanmobileRemindFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
