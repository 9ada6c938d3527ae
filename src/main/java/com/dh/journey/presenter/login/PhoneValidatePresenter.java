/*
 * Sends the requests behind phone validation: a code for the current number, a code for the new
 * number, the mobile change that submits a code, and a password change. Each request goes through
 * addSubscription with an ApiCallback on mCompositeDisposable. The success entity or failure
 * message is forwarded unchanged to the paired PhoneValidateView method, and onFinish does nothing
 * in any of them.
 */
package com.dh.journey.presenter.login;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.register.SendChangePwdCodeEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.login.PhoneValidateView;

public class PhoneValidatePresenter extends BasePresenter<PhoneValidateView, UserReq> {
    public PhoneValidatePresenter(PhoneValidateView view) {
        attachView(view, UserReq.class);
    }

    /**
     * Calls apiStores.sendChangeMobileCode for the account, while sendNewCode below calls
     * sendConfirmMobileCode, so the two codes come from separate endpoints with separate view
     * callbacks.
     */
    public void sendOldCode(String account){
        addSubscription(apiStores.sendChangeMobileCode(account), new ApiCallback<SendChangePwdCodeEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SendChangePwdCodeEntity model) {
                mvpView.sendOldCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.sendOldCodeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void sendNewCode(String account){
        addSubscription(apiStores.sendConfirmMobileCode(account), new ApiCallback<SendChangePwdCodeEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SendChangePwdCodeEntity model) {
                mvpView.sendNewCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.sendNewCodeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only the code is sent; no account is passed with it.
     */
    public void changeMobile(String code){
        addSubscription(apiStores.changeMobile(code), new ApiCallback< BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.changeMobileSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.changeMobileFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Both passwords go to changePsw exactly as given, with no hashing in this method.
     */
    public void changePwd(String oldPassword,String newPassword){
        addSubscription(apiStores.changePsw(oldPassword,newPassword), new ApiCallback< BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.changePwdSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.changePwdFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
