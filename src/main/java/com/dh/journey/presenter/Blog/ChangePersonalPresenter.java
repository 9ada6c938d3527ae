/*
 * Sends the user's edited profile fields to the server through UserReq and reports the outcome to
 * ChangePersonalView. The submitted location travels with the success callback, so the view gets
 * back the value it sent.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.blog.ChangePersonalView;

public class ChangePersonalPresenter extends BasePresenter<ChangePersonalView, UserReq> {

    /**
     * Hands the view and the UserReq interface class to the base class before any request method
     * is used.
     */
    public ChangePersonalPresenter(ChangePersonalView mvpView) {
        attachView(mvpView, UserReq.class);
    }

    public void motifyUser(final String location, String iconId, String description, String gender, String publicTrack, String zone) {
        // The fourth argument is always an empty string, zone is passed before publicTrack (the
        // reverse of this method's parameter order), and the role is read from Me at call time.
        addSubscription(apiStores.motifyUser(location, iconId, description, "", gender, zone, publicTrack, Me.getRole()), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity navigationModel) {
                mvpView.motifySuccess(navigationModel, location);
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

}
