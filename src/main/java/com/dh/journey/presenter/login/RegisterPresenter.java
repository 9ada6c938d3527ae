/*
 * Backs the registration and mobile-login screens. It requests registration, password-change and
 * login codes, logs in by mobile code, and resets a password by code. It also offers chat token,
 * profile and image-prefix lookups. The code and login requests go through addSubscription with
 * ApiCallback and forward each entity or error message to the paired RegisterView method. The
 * lookups are direct Retrofit calls built from AppClient.getRetrofit(): the token call passes the
 * credentials to Me and starts ChatClient's login, one geMyself overload hands the profile to
 * Me.populateFromUser while the other gives the body to the view, and the prefix call passes a
 * prefix to Image.setImgPre.
 */
package com.dh.journey.presenter.login;

import android.app.Activity;
import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.chat.req.ChatRequest;
import com.dh.journey.common.Image;
import com.dh.journey.common.Me;
import com.dh.journey.model.commonentity.ImageEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.im.IMTokenBean;
import com.dh.journey.model.register.ChangePasswordByMobileEntity;
import com.dh.journey.model.register.LoginByMobileEntity;
import com.dh.journey.model.register.RegCodeEntity;
import com.dh.journey.model.register.SendChangePwdCodeEntity;
import com.dh.journey.model.register.SendLoginCodeEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.util.Md5Util;
import com.dh.journey.view.RegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterPresenter extends BasePresenter<RegisterView, UserReq> {

    /**
     * Attaches the view with the UserReq service type, and every request method below reports
     * through the inherited mvpView.
     */
    public RegisterPresenter(RegisterView view) {
        attachView(view, UserReq.class);
    }

    public void register(final String account, String code, String password) {

    }

    public void sendRegCode(String account){
        addSubscription(apiStores.sendRegCode(account), new ApiCallback<RegCodeEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(RegCodeEntity model) {
                mvpView.sendRegCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.sendRegCodeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void sendPwdChangeCode(String account){
        addSubscription(apiStores.sendChangePwdCode(account), new ApiCallback<SendChangePwdCodeEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SendChangePwdCodeEntity model) {
                mvpView.sendPwdChangeCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                // Failures of the password-change code request go to sendPwdChangeCodeFila, the
                // view's method for this case.
                mvpView.sendPwdChangeCodeFila(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void sendLoginCode(String account){
        addSubscription(apiStores.sendLoginCode(account), new ApiCallback<SendLoginCodeEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SendLoginCodeEntity model) {
                mvpView.sendLoginCodeSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.sendLoginCodeFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void loginByMobile(String account,String code){
        addSubscription(apiStores.loginByMobile(account,code), new ApiCallback<LoginByMobileEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(LoginByMobileEntity model) {
                mvpView.loginByMobileSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.loginByMobileFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void changePasswordByMobile(String account,String code,String password){
        // The new password is reduced by the same Md5Util.getMd5 used for login before
        // changePwdByMobile is called, while the account and code pass through unchanged.
        String md5=Md5Util.getMd5(password);
        addSubscription(apiStores.changePwdByMobile(account,code,md5), new ApiCallback< ChangePasswordByMobileEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ChangePasswordByMobileEntity model) {
                mvpView.changePasswordByMobileSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.changePasswordByMobileFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reports nothing to the view. A null body, a code other than "200", or null data each return
     * before Me.populateFromUser is called, and a network failure does nothing.
     */
    public void geMyself() {
        AppClient.getRetrofit().create(UserReq.class).getMyselfData().enqueue(new Callback<MySelf>() {
            @Override
            public void onResponse(Call<MySelf> call, Response<MySelf> response) {
                if (response != null) {
                    Log.d("Myself", "Login Get MyselfData :" + response.toString());
                    MySelf mMyselfBean = response.body();
                    if (mMyselfBean == null || !mMyselfBean.getCode().equals("200")) {
                        return;
                    }
                    if(mMyselfBean.getData()==null){
                        return;
                    }
                    Me.populateFromUser(mMyselfBean.getData());
                } else {
                    Log.d("Myself", "get Myself failed");
                }
            }

            @Override
            public void onFailure(Call<MySelf> call, Throwable t) {

            }
        });
    }

    public void imToken() {
        AppClient.getRetrofit().create(ChatRequest.class).getIMToken().enqueue(new Callback<IMTokenBean>() {
            @Override
            public void onResponse(Call<IMTokenBean> call, Response<IMTokenBean> response) {
                if (response != null) {
                    Log.d("ChatClient", "Login Get Token :" + response.toString());
                    IMTokenBean mytokenBean = response.body();
                    // Every path except a stored token calls hideLoading: null data, a missing
                    // body or non-"200" code, a null response, and a network failure. Once the cid
                    // and token have gone to Me and ChatClient.getInstance().login() has been
                    // called, loading is left as it is.
                    if (mytokenBean != null && mytokenBean.getCode().equals("200")) {
                        if(mytokenBean.getData()==null){
                            mvpView.hideLoading();
                            return;
                        }
                        //存储IM Token
                        Me.setCometCid(mytokenBean.getData().getCometCid());
                        Me.setCometToken(mytokenBean.getData().getCometToken());
                        ChatClient.getInstance().login();

                    } else {
                        mvpView.hideLoading();
                    }
                } else {
                    mvpView.hideLoading();
                    Log.d("ChatClient", "get Token failed");
                }
            }
            @Override
            public void onFailure(Call<IMTokenBean> call, Throwable t) {
                mvpView.hideLoading();
            }
        });
    };



    /**
     * This overload checks neither HTTP status nor code. Any response's body, including a null
     * body from a non-2xx reply, goes to getMyselfSuccess, and only a network failure reaches
     * getMyselfFail with the throwable's message.
     */
    public void geMyself(final Activity activity) {
        AppClient.getRetrofit().create(UserReq.class).getMyselfData().enqueue(new Callback<MySelf>() {
            @Override
            public void onResponse(Call<MySelf> call, Response<MySelf> response) {
                if (response != null) {
                    MySelf mySelf = response.body();
                 mvpView.getMyselfSuccess(mySelf);

                } else {
                    Log.d("Myself", "get Myself failed");
                }
            }

            @Override
            public void onFailure(Call<MySelf> call, Throwable t) {
                 mvpView.getMyselfFail(t.getMessage());
            }
        });
    }


    public void getImagePre(){
        AppClient.getRetrofit().create(UserReq.class).getImageAddress().enqueue(new Callback<ImageEntity>() {
            @Override
            public void onResponse(Call<ImageEntity> call, Response<ImageEntity> response) {
                if (response != null) {
                    Log.d("Myself", "Login Get MyselfData :" + response.toString());
                    ImageEntity bean = response.body();
                    // A missing body or a code other than "200" sets the fixed default prefix and
                    // returns, and code "200" with null data also sets the default. Code "200"
                    // with data "img/" passes "img/". A network failure leaves the prefix as it
                    // was.
                    if(bean==null||!bean.getCode().equals("200")){
                        Image.setImgPre("http://cdn.example/");
                        return;
                    }
                    if(bean.getData()==null)
                        Image.setImgPre("http://cdn.example/");
                    else
                        Image.setImgPre(bean.getData());
                } else {
                    Log.d("Myself", "get Myself failed");
                }
            }

            @Override
            public void onFailure(Call<ImageEntity> call, Throwable t) {

            }
        });
    }

}
