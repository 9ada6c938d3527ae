/*
 * Presenter for the point-record screen. It attaches its view together with the SocialReq request
 * type, then queryIntegralRecordAll subscribes to the query. It forwards success or failure to the
 * view, and the callback registers with mCompositeDisposable.
 */
package com.dh.journey.ui.test;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;

public class TestPresenter  extends BasePresenter<TestView, SocialReq> {

    public TestPresenter(TestView mvpView) {
        attachView(mvpView, SocialReq.class);
    }

    public  void queryIntegralRecordAll(){
        // Success passes the whole response entity on, and failure passes only the message text.
        addSubscription(apiStores.queryIntegralRecordAll(), new ApiCallback<IntegralRecordAllBean>(mCompositeDisposable) {
            @Override
            public void onSuccess(IntegralRecordAllBean order) {
                mvpView.queryIntegralRecordAllSuccess(order);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.queryIntegralRecordAllFail(msg);
            }

            @Override
            public void onFinish() {


            }
        });


    }


}
