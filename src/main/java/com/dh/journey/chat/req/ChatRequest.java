/*
 * Retrofit calls for IM setup: fetch an IM server, fetch an IM token, and fetch a reconnect server
 * chosen by client_id. It also has an image download whose full address comes from @Url and whose
 * @Streaming body the caller must read and close.
 */
package com.dh.journey.chat.req;

import com.dh.journey.model.im.IMServerBean;
import com.dh.journey.model.im.IMTokenBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ChatRequest {
    @GET("service/random")
    Call<IMServerBean> getIMHost();

    @GET("im/authToken")
    Call<IMTokenBean> getIMToken();

    //重连服务
    @GET("service/hash")
    Call<IMServerBean> getReconnectHost(@Query("client_id") String clientId);

    //下载img
    @GET
    @Streaming
    Call<ResponseBody> downloadImage(@Url String url);
}
