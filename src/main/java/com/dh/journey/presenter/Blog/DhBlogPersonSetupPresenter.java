/*
 * Sends logout, profile-update and upload-token requests and passes each outcome to the attached
 * DhBlogPersonSetupView. Each public method builds a request from the inherited apiStores and
 * pairs it with an ApiCallback that gets the presenter's mCompositeDisposable, then gives both to
 * addSubscription. In every callback, onSuccess calls the view's matching success method,
 * onFailure calls its fail method with the message, and onFinish does nothing. The callbacks call
 * the inherited mvpView, which the constructor attaches.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.blog.DhBlogPersonSetupView;

public class DhBlogPersonSetupPresenter extends BasePresenter<DhBlogPersonSetupView, UserReq> {

    public DhBlogPersonSetupPresenter(DhBlogPersonSetupView view) {
        // Passes UserReq.class to attachView, matching the class's second type argument.
        attachView(view, UserReq.class);
    }

    public void signOut() {
        addSubscription(apiStores.logout(), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.logoutSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.logoutFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void motifyUser(String nickName, String photo, String address, String sex, String birthday) {
        // Three of the eight positional arguments (the fourth, sixth and eighth) are fixed empty
        // strings, so a caller only supplies nickname, photo, address, sex and birthday.
        addSubscription(apiStores.motifyUser(nickName, photo, address, "", sex, "", birthday, ""), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.motifySuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.motifyFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * path is never sent to the server. It is final so the anonymous callback can capture it and
     * hand it back with the token on success, while a failure reports only the message.
     */
    public void getUpLoadToken(final String path, int type) {
        addSubscription(apiStores.getUpLoadToken(type), new ApiCallback<UpLoadTokenEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UpLoadTokenEntity upLoadTokenEntity) {
                mvpView.getUploadTokenSuccess(upLoadTokenEntity, path);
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
}
