/*
 * Fetches the current user's own profile asynchronously. On a reply with code "200" and non-null
 * data, it copies the profile into the Me holder and then hands it to an optional callback.
 */
package com.dh.journey.net;

import android.util.Log;

import com.dh.journey.common.Me;
import com.dh.journey.model.entity.MySelf;

import retrofit2.Call;
import retrofit2.Response;

public class CommRequest {

    public static void refreshSelfInfo(Callback callback){

        UserReq request=AppClient.getRetrofit().create(UserReq.class);
        // enqueue runs the request in the background and returns at once, so refreshSelfInfo
        // itself returns no result.
        request.getMyselfData().enqueue(new retrofit2.Callback<MySelf>() {
            @Override
            public void onResponse(Call<MySelf> call, Response<MySelf> response) {
                if (response!=null){
                    MySelf data = response.body();
                    if (data!=null&&data.getCode().equals("200")){
                        if (data.getData()==null)return;
                        // Me is updated first, so a callback that reads Me already sees the new
                        // profile.
                        Me.populateFromUser(data.getData());
                        if (callback!=null){
                            callback.success(data.getData());
                        }
                    }
                }else {
                    Log.d("Myself", "get Myself failed");
                }
            }

            @Override
            public void onFailure(Call<MySelf> call, Throwable t) {

            }
        });
    }

    public interface  Callback{
        void success(Object result);
    }

}
