/*
 * Fetches startup data over Retrofit at splash time: the current user's record, the chat login
 * credentials and the image address prefix. Each public method builds its own service from
 * AppClient's Retrofit instead of using apiStores, and enqueues one asynchronous call. geMyself
 * reports to the view, while imToken and getImagePre report nothing back and only write shared
 * static state in Me and Image. The three calls are independent, and nothing here orders them.
 */
package com.dh.journey.presenter.login;

import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.chat.req.ChatRequest;
import com.dh.journey.common.Image;
import com.dh.journey.common.Me;
import com.dh.journey.model.commonentity.ImageEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.im.IMTokenBean;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenter extends BasePresenter<SplashView, UserReq> {

    public SplashPresenter(SplashView splashView) {
        attachView(splashView, UserReq.class);
    }

    public void geMyself(){
        UserReq service = AppClient.getRetrofit().create(UserReq.class);
        service.getMyselfData().enqueue(new Callback<MySelf>() {
            @Override
            public void onResponse(Call<MySelf> call, Response<MySelf> response) {
                if (response != null) {
                    // Retrofit gives a null body for a non-success HTTP status, so checkUserToken
                    // may receive null and must handle it.
                    MySelf mySelf = response.body();
                    mvpView.checkUserToken(mySelf);

                } else {
                    Log.d("Myself", "get Myself failed");
                    // A null message signals a failure with no cause; onFailure passes the
                    // throwable's message instead.
                    mvpView.checkUserTokenError(null);
                }
            }

            @Override
            public void onFailure(Call<MySelf> call, Throwable t) {
                mvpView.checkUserTokenError(t.getMessage());
            }
        });
    }

    public void imToken(){
        ChatRequest service = AppClient.getRetrofit().create(ChatRequest.class);
        service.getIMToken().enqueue(new Callback<IMTokenBean>() {
            @Override
            public void onResponse(Call<IMTokenBean> call, Response<IMTokenBean> response) {
                if (response != null) {
                    Log.d("ChatClient", "Login Get Token :" + response.toString());
                    // Three guards follow. A missing body, a code other than "200" or missing data
                    // each end the callback silently, leaving Me and the chat client untouched.
                    IMTokenBean imTokenBean = response.body();
                    if (imTokenBean == null) {
                        return;
                    }
                    if (!imTokenBean.getCode().equals("200")) {
                        return;
                    }
                    if (imTokenBean.getData() == null) {
                        return;
                    }
                    // The channel id and token are stored in Me before ChatClient's login is
                    // started.
                    Me.setCometCid(imTokenBean.getData().getCometCid());
                    Me.setCometToken(imTokenBean.getData().getCometToken());
                    ChatClient.getInstance().login();
                } else {
                    Log.d("ChatClient", "get Token failed");
                }
            }

            @Override
            public void onFailure(Call<IMTokenBean> call, Throwable t) {
            }
        });
    }

    public void getImagePre(){
        UserReq service = AppClient.getRetrofit().create(UserReq.class);
        service.getImageAddress().enqueue(new Callback<ImageEntity>() {
            @Override
            public void onResponse(Call<ImageEntity> call, Response<ImageEntity> response) {
                if (response != null) {
                    Log.d("Myself", "Login Get MyselfData :" + response.toString());
                    ImageEntity myself = response.body();
                    // A missing body or a code other than "200" falls back to the fixed default
                    // prefix, as does a null data field below; only a present data value replaces
                    // it.
                    if (myself == null || !myself.getCode().equals("200")) {
                        Image.setImgPre("http://images.example/");
                        return;
                    }

                    if (myself.getData() == null) {
                        Image.setImgPre("http://images.example/");
                    } else {
                        Image.setImgPre(myself.getData());
                    }
                } else {
                    Log.d("Myself", "get Myself failed");
                }
            }

            // A network failure leaves the image prefix at whatever value it already had.
            @Override
            public void onFailure(Call<ImageEntity> call, Throwable t) {

            }
        });

    }
}
