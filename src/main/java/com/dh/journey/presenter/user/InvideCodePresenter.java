/*
 * Loads the user's invite code and sends the addDotEvent request, both through apiStores.
 * getInvideCode forwards either the RecommondEntity or the failure message to the view.
 * addDotEvent fires its request and discards every outcome.
 */
package com.dh.journey.presenter.user;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.RecommondEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.user.InvideCodeView;

public class InvideCodePresenter extends BasePresenter<InvideCodeView, UserReq> {

    public InvideCodePresenter(InvideCodeView view) {
        attachView(view, UserReq.class);
    }

    public void getInvideCode() {
        addSubscription(apiStores.getRecommendId(), new ApiCallback<RecommondEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(RecommondEntity model) {
                mvpView.getInvideCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getInvideCodeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * All three callbacks are empty, so neither success nor failure of this request reaches the
     * view or changes any state.
     */
    public void addDotEvent() {
        addSubscription(apiStores.addDotEvent(), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
