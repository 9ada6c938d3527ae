/*
 * Saves the profile entered after registration, requests an upload token for a chosen file, and
 * loads the image address prefix. Profile saving and the token request go through addSubscription
 * with ApiCallback and report back to RegisterDataSetView. The prefix lookup is a direct Retrofit
 * call built from AppClient.getRetrofit() that passes a prefix to Image.setImgPre and never
 * touches the view.
 */
package com.dh.journey.presenter.login;

import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Image;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.commonentity.ImageEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.UserReq;
import com.dh.journey.view.RegisterDataSetView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterDataSetPresenter extends BasePresenter<RegisterDataSetView,UserReq> {

    public RegisterDataSetPresenter(RegisterDataSetView view) {
        attachView(view, UserReq.class);
    }
    public void motifyUser(String headPortrait,String nickName,String sex,String signature,String birthday){
        Log.i("======================",headPortrait);
        // The five given values fill their positional slots in apiStores.motifyUser, and the
        // fourth, sixth and eighth arguments are always empty strings.
        addSubscription(apiStores.motifyUser(headPortrait,nickName,sex,"",signature,"",birthday,""), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.motifySuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.motifyFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * path is final so the anonymous callback can capture it, and getUploadTokenSuccess receives
     * it together with the token. The value 5 is always the argument to getUpLoadToken.
     */
    public void getUpLoadToken(final String path){
        addSubscription(apiStores.getUpLoadToken(5), new ApiCallback< UpLoadTokenEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UpLoadTokenEntity model) {
                mvpView.getUploadTokenSuccess(model,path);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getUploadTokenFail(msg);
            }

            @Override
            public void onFinish() {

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
                    // A missing body, a code other than "200", or null data each set the fixed
                    // default prefix; a network failure leaves the prefix untouched.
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
