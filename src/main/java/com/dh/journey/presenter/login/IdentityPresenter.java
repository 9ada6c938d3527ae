/*
 * Sends identity-related requests through the inherited apiStores service: registration, an auth
 * token lookup from a real name and ID card number, an auth status check for a token, and adding a
 * recommender. Each request is handed to addSubscription together with an ApiCallback built on
 * mCompositeDisposable. In the first three, onSuccess and onFailure forward the entity or the
 * error message unchanged to the matching IdentityView method. The constructor attaches the view
 * with the UserReq service type, and the request methods then use the inherited mvpView and
 * apiStores.
 */
package com.dh.journey.presenter.login;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.register.GetAliAuthStatus;
import com.dh.journey.model.register.GetAuthTokenEntity;
import com.dh.journey.model.register.RegisterEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.UserReq;
import com.dh.journey.util.Md5Util;
import com.dh.journey.view.login.IdentityView;

public class IdentityPresenter extends BasePresenter<IdentityView,UserReq> {
    public IdentityPresenter(IdentityView view) {
        attachView(view, UserReq.class);

    }


    public void register(String account,String code,String password,String nickName,String RecommendPhone){
        // The password is reduced to its Md5Util digest here, so apiStores.register receives only
        // the digest and not the typed text; the other four arguments pass through unchanged.
        String md5_password = Md5Util.getMd5(password);
        addSubscription(apiStores.register(account,code,md5_password,nickName,RecommendPhone), new ApiCallback<RegisterEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(RegisterEntity model) {
                mvpView.registerSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.registerFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The real name and ID card number are sent exactly as given, and the resulting
     * GetAuthTokenEntity or error text goes to the paired view method.
     */
    public void getAuthToken(String realName,String idCard){
        addSubscription(apiStores.getAuthtoken(realName,idCard), new ApiCallback<GetAuthTokenEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(GetAuthTokenEntity model) {
                mvpView.getAuthTokenSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getAuthTokenFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void getAliAuthStatus(String authToken){
        addSubscription(apiStores.getAliAuthStatus(authToken), new ApiCallback<GetAliAuthStatus>(mCompositeDisposable) {
            @Override
            public void onSuccess(GetAliAuthStatus model) {
                mvpView.getAliAuthStatusSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getAliAuthStatusFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Neither outcome reaches the view, because both callbacks have empty bodies; only the request
     * itself is sent.
     */
    public void addRecommender(String RecommendPhone){
        addSubscription(apiStores.addRecommender(RecommendPhone), new ApiCallback< BaseEntity>(mCompositeDisposable) {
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
