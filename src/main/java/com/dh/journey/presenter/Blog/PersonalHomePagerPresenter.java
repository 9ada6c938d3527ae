/*
 * Loads a user's profile data three ways, follows or unfollows, fetches an upload token, changes
 * the page background and blocks the user. Each method gives an apiStores request and an
 * ApiCallback built on mCompositeDisposable to addSubscription, then routes success and failure to
 * PersonalHomePagerView. Every onFinish is empty. Only joinBlack touches shared state: a
 * successful block appends the id to the list kept by Me.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.PersonalHomePagerView;

public class PersonalHomePagerPresenter extends BasePresenter<PersonalHomePagerView, BlogReq> {

    public PersonalHomePagerPresenter(PersonalHomePagerView view) {
        attachView(view, BlogReq.class);
    }

    /**
     * getUserData, getUserBase and getUserWeiboInfo each return a MySelf, and each success goes to
     * its own view method. All three failures go to getUserDataFail, so the message alone does not
     * say which request failed.
     */
    public void getUserData(String uid) {
        addSubscription(apiStores.getUserData(uid), new ApiCallback<MySelf>(mCompositeDisposable) {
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


    /**
     * Differs from getUserData only in calling getUserBaseInfo and reporting success to
     * getUserBaseInfoSuccess.
     */
    public void getUserBase(String uid) {
        addSubscription(apiStores.getUserBaseInfo(uid), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf mySelf) {
                mvpView.getUserBaseInfoSuccess(mySelf);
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

    public void getUserWeiboInfo(String uid) {
        addSubscription(apiStores.getUserWeiboInfo(uid), new ApiCallback<MySelf>(mCompositeDisposable) {
            @Override
            public void onSuccess(MySelf mySelf) {
                mvpView.getUserWeiboInfoSuccess(mySelf);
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
     * followId is not captured here, unlike in FansPresenter and FollowPresenter, so the view's
     * follow callbacks receive only the BaseEntity.
     */
    public void cancleFollow(String followId) {
        addSubscription(apiStores.cancleFollow(followId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.cancleFollowSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.cancleFollowFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same shape as cancleFollow: success reaches addFollowSuccess without the id.
     */
    public void addFollow(String followId) {
        addSubscription(apiStores.addFollow(followId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.addFollowSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.addFollowFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reports only the token entity, with no file path, to getUploadTokenSuccess.
     */
    public void getUpLoadToken(int type) {
        addSubscription(apiStores.getUpLoadToken(type), new ApiCallback<UpLoadTokenEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UpLoadTokenEntity upLoadTokenEntity) {
                mvpView.getUploadTokenSuccess(upLoadTokenEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getUploadTokenFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * photos goes unchanged to updateWeiboBack. Success and failure go to the
     * uploadWeiboBackground view methods.
     */
    public void updateWeiBoBackground(String photos) {
        addSubscription(apiStores.updateWeiboBack(photos), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.uploadWeiboBackgroundSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.uploadWeiboBackgroundFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * weiBoId is final so the success callback can capture it for the local list update.
     */
    public void joinBlack(final String weiBoId) {
        addSubscription(apiStores.joinBlack(weiBoId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                // Only after the server accepts is the id appended to Me's comma-joined black ids.
                // For example, stored "7,9" with weiBoId "12" becomes "7,9,12". There is no
                // duplicate check, so blocking the same id twice adds it twice. On failure the
                // stored ids are left unchanged.
                Me.setBlackIds(Me.getBlackIds() + "," + weiBoId);
                // The stored ids are updated before the view is told, so removeBlackSuccess
                // already sees the new id in Me.
                mvpView.removeBlackSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.removeBlackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
