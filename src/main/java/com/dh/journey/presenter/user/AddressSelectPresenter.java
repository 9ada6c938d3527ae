/*
 * Sends one address-selection setting to the server and forwards the outcome to the view.
 * updateAddressSelect passes the tag through unchanged. Success hands the returned BaseEntity to
 * updateAddressSelectSuccess, failure hands the message string to updateAddressSelectFail, and
 * onFinish does nothing.
 */
package com.dh.journey.presenter.user;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.user.AddressSelectView;

public class AddressSelectPresenter extends BasePresenter<AddressSelectView, UserReq> {

    public AddressSelectPresenter(AddressSelectView view) {
        attachView(view, UserReq.class);
    }

    public void updateAddressSelect(String tag) {
        addSubscription(apiStores.updateAddressSelect(tag), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.updateAddressSelectSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.updateAddressSelectFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
