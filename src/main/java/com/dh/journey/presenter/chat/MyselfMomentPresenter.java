/*
 * Loads pages of moments, either the current user's or another user's by id, and passes each
 * MomentsEntity result to the attached MyselfMomentView. Both queries go through addSubscription
 * with an ApiCallback bound to the shared mCompositeDisposable.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.MyselfMomentView;

public class MyselfMomentPresenter extends BasePresenter<MyselfMomentView, ChatReq> {
    public MyselfMomentPresenter(MyselfMomentView view) {
        attachView(view, ChatReq.class);
    }

    /**
     * pageNo and pageSize go straight to the request; no paging state is kept here, so the caller
     * tracks which page comes next.
     */
    public void quaryMyself(int pageNo, int pageSize){
        addSubscription(apiStores.quaryMyselfMoments(pageNo, pageSize), new ApiCallback<MomentsEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(MomentsEntity model) {
                mvpView.quaryMySelfSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.quaryMyselfFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Same paging rules as quaryMyself, with userId selecting whose moments are loaded.
     */
    public void quaryOtherMoments(String userId, int pageNo, int pageSize){
        addSubscription(apiStores.quaryMomentsById(userId, pageNo, pageSize), new ApiCallback<MomentsEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(MomentsEntity model) {
                mvpView.quaryOtherMomentsSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                // Errors from this query reach the same quaryMyselfFail callback as the
                // own-moments query.
                mvpView.quaryMyselfFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
