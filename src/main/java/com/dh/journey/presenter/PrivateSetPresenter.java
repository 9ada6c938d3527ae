/*
 * Applies privacy settings for a PrivateSetView: commenting, forwarding, private letters,
 * mentions, the friend and stranger view ranges, and how the user can be found by search. Each of
 * the seven methods passes its allow string, unchanged, to one UserReq call and subscribes through
 * addSubscription with an ApiCallback on the shared mCompositeDisposable. It then reports to the
 * matching success or failure method of the view. The parameter is named allow throughout, but its
 * name on the wire is typeId for the first four methods, then friendLookRange, strangerLookRange
 * and searchType.
 */
package com.dh.journey.presenter;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.PrivateSetView;

public class PrivateSetPresenter extends BasePresenter<PrivateSetView, UserReq> {

    public PrivateSetPresenter(PrivateSetView mvpView) {
        super.attachView(mvpView, UserReq.class);
    }

    /**
     * The name differs from the call it makes: it sends allow as typeId to user/canComment through
     * setCanComment and reports to setCanCommentSuccess or setCanCommentFail.
     */
    public void setCommentBoolean(String allow) {
        addSubscription(apiStores.setCanComment(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setCanCommentSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setCanCommentFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setCanBeForwarded(String allow) {
        addSubscription(apiStores.setCanBeForwarded(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setCanBeForwardedSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setCanBeForwardedFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setCanprivateLetter(String allow) {
        addSubscription(apiStores.setCanprivateLetter(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setCanprivateLetterSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setCanprivateLetterFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setCanMention(String allow) {
        addSubscription(apiStores.setCanMention(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setCanMentionSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setCanMentionFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * allow is sent as friendLookRange to user/setUserFriendLookRange; nothing here checks the
     * value, so the caller decides what range string is sent.
     */
    public void setFriendLookRange(String allow) {
        addSubscription(apiStores.setFriendLookRange(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setFriendLookRangeSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setFriendLookRangeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void setStrangerLookRange(String allow) {
        addSubscription(apiStores.setStrangerLookRange(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                // Success and failure go to view methods with different stems,
                // setStrangerLookRangeeSuccess and setStrangerLookRangeFail, so renaming one does
                // not rename the other.
                mvpView.setStrangerLookRangeeSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setStrangerLookRangeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends allow as searchType to user/setUserSearchType; results go to
     * setSetUserSearchTypeSuccess or setSetUserSearchTypeFail.
     */
    public void setUserSearchType(String allow) {
        addSubscription(apiStores.setUserSearchType(allow), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.setSetUserSearchTypeSuccess(entity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setSetUserSearchTypeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
