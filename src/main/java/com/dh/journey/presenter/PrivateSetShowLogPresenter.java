/*
 * Sends the user's visibility and block-list settings to the server through UserReq and reports
 * each outcome to PrivateSetShowLogView. Every method issues exactly one request via
 * addSubscription and calls either one success or one fail method on the view. None reads or
 * writes local state, so results reach the app only through the view.
 */
package com.dh.journey.presenter;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.entity.ShowLogWhoEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.PrivateSetShowLogView;

public class PrivateSetShowLogPresenter extends BasePresenter<PrivateSetShowLogView, UserReq> {

    /**
     * Registers the view and the UserReq interface class with the base class.
     */
    public PrivateSetShowLogPresenter(PrivateSetShowLogView mvpView) {
        attachView(mvpView, UserReq.class);
    }

    /**
     * logWho is sent as given, and the ShowLogWhoEntity reply is passed to the view unchanged.
     */
    public void setShowLogWho(String logWho) {
        addSubscription(apiStores.setShowLogWho(logWho), new ApiCallback<ShowLogWhoEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ShowLogWhoEntity showLogWhoEntity) {
                mvpView.setShowLogWhoSuccess(showLogWhoEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.setShowLogWhoFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Takes no arguments. The reply uses the same ShowLogWhoEntity type as setShowLogWho and goes
     * to showPrivateBlackSuccess.
     */
    public void showPrivateBlack() {
        addSubscription(apiStores.showPrivateBlack(), new ApiCallback<ShowLogWhoEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ShowLogWhoEntity showLogWhoEntity) {
                mvpView.showPrivateBlackSuccess(showLogWhoEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showPrivateBlackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Mirrors showPrivateBlack with the public endpoint and its own pair of view callbacks.
     */
    public void showPublicBlack() {
        addSubscription(apiStores.showPublicBlack(), new ApiCallback<ShowLogWhoEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ShowLogWhoEntity showLogWhoEntity) {
                mvpView.showPublicBlackSuccess(showLogWhoEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.showPublicBlackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * logWho and permissionId are sent in that order. Only a plain BaseEntity comes back, with no
     * updated list.
     */
    public void momentsPermissionAddUser(String logWho, String permissionId) {
        addSubscription(apiStores.momentsPermissionAddUser(logWho, permissionId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.momentsPermissionAddUserSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.momentsPermissionAddUserFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Counterpart of momentsPermissionAddUser, with the same two arguments and a separate pair of
     * view callbacks.
     */
    public void momentsPermissionDelUser(String logWho, String permissionId) {
        addSubscription(apiStores.momentsPermissionDelUser(logWho, permissionId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.momentsPermissionDelUserSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.momentsPermissionDelUserFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Keyed by logWho. Success and failure go to the addWeiBoBlack callbacks.
     */
    public void addWeiBoBlack(String logWho) {
        addSubscription(apiStores.addWeiBoBlack(logWho), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.addWeiBoBlackSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.addWeiBoBlackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reverses addWeiBoBlack for the same logWho and reports through its own callbacks.
     */
    public void deleteWeiBoBlack(String logWho) {
        addSubscription(apiStores.deleteWeiBoBlack(logWho), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.deleteWeiBoBlackSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.deleteWeiBoBlackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Unlike DhBlogNewsPresenter.joinBlack, success here leaves Me's stored black ids untouched,
     * so the square feed filter does not change.
     */
    public void addUserBlack(String userId) {
        addSubscription(apiStores.addUserBlack(userId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.addUserBlackSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.addUserBlackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Removal counterpart of addUserBlack. It likewise does not edit Me's black ids.
     */
    public void deleteUserBlack(String userId) {
        addSubscription(apiStores.deleteUserBlack(userId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.deleteUserBlackSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.deleteUserBlackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
