/*
 * Updates two settings on the server, each from a string tag, and reports each result to its own
 * pair of view callbacks. updateTemporaryAdd and updateMomentsSaved run independently and share no
 * state here, and onFinish is empty in both.
 */
package com.dh.journey.presenter.user;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.user.PingBiPrivateView;

public class PingBiPrivatePresenter extends BasePresenter<PingBiPrivateView, UserReq> {

    public PingBiPrivatePresenter(PingBiPrivateView view) {
        attachView(view, UserReq.class);
    }

    /**
     * The tag is passed to the API as given. Success delivers the BaseEntity to
     * updateTemporaryAddSuccess, and failure delivers the message to updateTemporaryAddFail.
     */
    public void updateTemporaryAdd(String tag) {
        addSubscription(apiStores.updateTemporaryAdd(tag), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.updateTemporaryAddSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.updateTemporaryAddFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Same shape as updateTemporaryAdd, but it sends updateMomentsSaved and reports to the
     * moments-saved view callbacks.
     */
    public void updateMomentsSaved(String tag) {
        addSubscription(apiStores.updateMomentsSaved(tag), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.updateMomentsSavedSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.updateMomentsSavedFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
