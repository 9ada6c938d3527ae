/*
 * Finishes the hand-off after registration by fetching the chat token and then the user's profile.
 * Both are direct Retrofit calls built from AppClient.getRetrofit() rather than apiStores, and
 * neither result passes through RegisterAfterView. The token reply is handed to Me before
 * ChatClient's login starts. The profile reply is handed to Me.populateFromUser, and then the
 * start screen chosen in ConfigSPHelper is opened. Failures are only logged, except a profile
 * network failure, which also shows a toast.
 */
package com.dh.journey.presenter.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.chat.ChatClient;
import com.dh.journey.chat.req.ChatRequest;
import com.dh.journey.common.Me;
import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.im.IMTokenBean;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.ui.activity.blog.DhBlogActivity;
import com.dh.journey.ui.activity.chat.DhChatActivity;
import com.dh.journey.view.login.RegisterAfterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterAfterPresenter extends BasePresenter<RegisterAfterView, UserReq>  {
    public RegisterAfterPresenter(RegisterAfterView view) {
        attachView(view, UserReq.class);
    }

    public void imToken() {
        AppClient.getRetrofit().create(ChatRequest.class).getIMToken().enqueue(new Callback<IMTokenBean>() {
            @Override
            public void onResponse(Call<IMTokenBean> call, Response<IMTokenBean> response) {
                // A null body or a code other than "200" falls through silently, and a "200" reply
                // without data returns before anything is handed to Me.
                if (response != null) {
                    Log.d("ChatClient", "Login Get Token :" + response.toString());
                    IMTokenBean mytokenBean = response.body();
                    if (mytokenBean != null && mytokenBean.getCode().equals("200")) {
                        if(mytokenBean.getData()==null){
                            return;
                        }
                        //存储IM Token
                        Me.setCometCid(mytokenBean.getData().getCometCid());
                        Me.setCometToken(mytokenBean.getData().getCometToken());
                        // The cid and token are passed to Me before
                        // ChatClient.getInstance().login() runs.
                        ChatClient.getInstance().login();

                    }
                } else {
                    Log.d("ChatClient", "get Token failed");
                }
            }
            @Override
            public void onFailure(Call<IMTokenBean> call, Throwable t) {
                Log.d("ChatClient", "get Token failed", t);
            }
        });
    };

    public void geMyself(final Activity mactivity) {
        AppClient.getRetrofit().create(UserReq.class).getMyselfData().enqueue(new Callback<MySelf>() {
            @Override
            public void onResponse(Call<MySelf> call, Response<MySelf> response) {
                if (response != null) {
                    MySelf middleBean = response.body();
                    Log.d("Myself", "Login Get MyselfData :" + (middleBean != null && middleBean.getData() != null ? middleBean.getData().getHeadPortrait() : null));
                    if (middleBean != null && middleBean.getCode().equals("200")) {
                        //存储用户信息
                        if(middleBean.getData()==null){
                            return;
                        }
                        // The profile data goes to Me.populateFromUser before any navigation, so
                        // the next screen starts only after that call has returned.
                        Me.populateFromUser(middleBean.getData());
                        // The stored default page picks the start screen: 0 opens DhChatActivity,
                        // 1 opens DhBlogActivity, and any other value opens nothing and leaves the
                        // current activity running. Each branch calls finish() after
                        // startActivity, so the current activity leaves the back stack.
                        int page = ConfigSPHelper.getInstance().getDefaultPage();
                        if(page==0){
                            Intent intent = new Intent(mactivity, DhChatActivity.class);
                            mactivity.startActivity(intent);
                            mactivity.finish();
                        }else if(page==1){
                            Intent intent = new Intent(mactivity, DhBlogActivity.class);
                            mactivity.startActivity(intent);
                            mactivity.finish();
                        }
                    }
                } else {
                    Log.d("Myself", "get Myself failed");
                }
            }
            @Override
            public void onFailure(Call<MySelf> call, Throwable t) {
                Log.d("Myself", "get Myself failed", t);
                // The captured activity serves as the toast's context.
                Toast.makeText(mactivity, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
