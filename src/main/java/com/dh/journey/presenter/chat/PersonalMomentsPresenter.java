/*
 * Fetches one page of moments through the quaryMyselfMoments request and hands the outcome to the
 * attached PersonalMomentsView, which is attached with MomentsReq as the request type. getMoments
 * passes the request to addSubscription together with a callback that forwards either the
 * MomentsEntity or the failure message to the view.
 */
package com.dh.journey.presenter.chat;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.MomentsReq;
import com.dh.journey.view.chat.PersonalMomentsView;

public class PersonalMomentsPresenter extends BasePresenter<PersonalMomentsView, MomentsReq> {

    public PersonalMomentsPresenter(PersonalMomentsView mvpView) {
        attachView(mvpView, MomentsReq.class);
    }

    /**
     * pageNum and pageSize go to the request unchanged, with no range check here.
     */
    public void getMoments(int pageNum, int pageSize){


        addSubscription(apiStores.quaryMyselfMoments(pageNum, pageSize), new ApiCallback<MomentsEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(MomentsEntity model) {
                mvpView.getMomentsSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getMomentsFail(msg);
            }

            // Nothing runs on finish, so the view only hears about success or failure.
            @Override
            public void onFinish() {

            }
        });
    }
}
