/*
 * Drives the login screen with a password login that goes through the inherited apiStores and
 * ApiCallback path, plus three direct Retrofit calls built from AppClient.getRetrofit(). Those
 * calls fetch the chat token, the current user's profile and the image address prefix. The token
 * call hands the cid and token to Me.setCometCid and Me.setCometToken and then calls
 * ChatClient.getInstance().login(). The profile call reports to LoginView, and the prefix call
 * passes a prefix to Image.setImgPre. Login and profile failures reach the view as messages, while
 * token failures only hide the loading indicator.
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
import com.dh.journey.model.register.LoginEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.util.Md5Util;
import com.dh.journey.view.LoginView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<LoginView, UserReq> {

    public LoginPresenter(LoginView view) {
        attachView(view, UserReq.class);
    }
    /**
     * Only the Md5Util digest of the password is sent; the LoginEntity or the error text is
     * forwarded to loginSuccess or loginFail.
     */
    public void login(String account,String password){
        String md5_password = Md5Util.getMd5(password);
        addSubscription(apiStores.login(account,md5_password), new ApiCallback<LoginEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(LoginEntity model) {
                mvpView.loginSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.loginFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }





    public void imToken() {
        AppClient.getRetrofit().create(ChatRequest.class).getIMToken().enqueue(new Callback<IMTokenBean>() {
            @Override
            public void onResponse(Call<IMTokenBean> call, Response<IMTokenBean> response) {
                // The body must exist, carry code "200" (the literal comes first, so a null code
                // just fails the test) and hold data. Anything else, including a non-2xx reply
                // whose body is null, goes to the else branch that hides loading.
                if (response.body() != null && "200".equals(response.body().getCode()) && response.body().getData() != null) {
                    Log.d("ChatClient", "Login Get Token :" + response.toString());
                    IMTokenBean mytokenBean = response.body();
                    if (mytokenBean != null && mytokenBean.getCode().equals("200")) {
                        if(mytokenBean.getData()==null){
                            return;
                        }
                        //存储IM Token
                        Me.setCometCid(mytokenBean.getData().getCometCid());
                        Me.setCometToken(mytokenBean.getData().getCometToken());
                        // The cid and token are both passed to Me before
                        // ChatClient.getInstance().login() is called, and this success path does
                        // not call hideLoading.
                        ChatClient.getInstance().login();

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

    public void geMyself(final Activity activity) {
        AppClient.getRetrofit().create(UserReq.class).getMyselfData().enqueue(new Callback<MySelf>() {
            @Override
            public void onResponse(Call<MySelf> call, Response<MySelf> response) {
                // isSuccessful() requires an HTTP 2xx status, so a failed status or an empty body
                // reports the fixed text "get Myself failed" instead.
                if (response.isSuccessful() && response.body() != null) {
                    MySelf mySelf = response.body();
                 mvpView.getMyselfSuccess(mySelf);

                } else {
                    Log.d("Myself", "get Myself failed");
                    mvpView.getMyselfFail("get Myself failed");
                }
            }

            @Override
            public void onFailure(Call<MySelf> call, Throwable t) {
                 // Network or conversion errors pass the throwable's message, which can be null,
                 // to getMyselfFail.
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
                    // A missing body, a code other than "200", or null data each pass the fixed
                    // default prefix to Image.setImgPre; only non-null data replaces it, e.g. code
                    // "200" with data "abc/" passes "abc/".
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
