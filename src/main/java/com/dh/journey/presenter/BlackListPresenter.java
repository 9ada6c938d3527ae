/*
 * Loads and edits block lists for a BlackListView through SocialReq calls. Each public method
 * passes an observable from apiStores to the inherited addSubscription, together with an
 * ApiCallback built on the shared mCompositeDisposable. Each success goes to its own view method
 * and every failure goes to getDataFail. onFinish does nothing, so the view must clear any loading
 * state in its success or failure method.
 */
package com.dh.journey.presenter;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.view.BlackListView;

public class BlackListPresenter extends BasePresenter<BlackListView, SocialReq> {
    public BlackListPresenter(BlackListView mvpView) {
        // Names SocialReq, the same interface given as the second type argument, so the requests
        // below are made through SocialReq and not UserReq.
        super.attachView(mvpView, SocialReq.class);
    }
    /*黑名单*/
    public void blackList() {
        addSubscription(apiStores.blackList(), new ApiCallback<BlackListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BlackListEntity entity) {
                mvpView.blackListSuccess(entity);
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
    public void removeFromBlackList(String id) {
        addSubscription(apiStores.removeFromBlackList(id), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.removeFromSuccess(entity);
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
    /*黑名单*/
    public void showPrivateBlack() {
        addSubscription(apiStores.showPrivateBlack(), new ApiCallback<BlackListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BlackListEntity entity) {
                mvpView.showPrivateBlackSuccess(entity);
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
    /*黑名单*/
    public void delUserFromBlackList(String id) {
        addSubscription(apiStores.delUserFromBlackList(id), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity entity) {
                mvpView.delUserFromBlackList(entity);
            }

            @Override
            public void onFailure(String msg) {
                // Unlike the other failures here, this message gets the fixed text inviteInfoGroup
                // in front of it, so a view that shows or compares msg receives the prefixed
                // string.
                mvpView.getDataFail("inviteInfoGroup"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
