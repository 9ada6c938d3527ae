/*
 * Presenter for voice and video calls. rtcCheckRecvcer asks a separately addressed RTC server to
 * check an incoming call and gives the RTCAuthInfo to the view. rtcHangUp sends the end-of-call
 * report, with the auth details from that check, through the regular apiStores client. Results and
 * failures go to AliRtcChatView, and onFinish does nothing.
 */
package com.dh.journey.presenter.chat;

import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.chat.RtcCheckBean;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.SocialReq;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;
import com.dh.journey.view.chat.AliRtcChatView;
import com.google.gson.Gson;

import retrofit2.Retrofit;

public class AliRtcChatPresenter extends BasePresenter<AliRtcChatView, SocialReq> {


    public AliRtcChatPresenter(AliRtcChatView aliRtcChatView) {
        attachView(aliRtcChatView, SocialReq.class);
    }

    public void rtcCheckRecvcer(String callId, String fromUid,String mediaType) {
        // Builds a Retrofit client on every call, using the host from the "journey.server" system
        // property or its built-in default. A "/" is appended because Retrofit base URLs must end
        // in a slash. This request does not go through apiStores.
        Retrofit retrofit = AppClient.getRetrofitRTC(System.getProperty("journey.server", "http://rtc-server.example:9999") + "/");
        SocialReq socialReq=retrofit.create(SocialReq.class);
        addSubscription(socialReq.rtcCkeck(callId, fromUid, mediaType), new ApiCallback<RTCAuthInfo>(mCompositeDisposable) {
            @Override
            public void onSuccess(RTCAuthInfo model) {
                mvpView.rtcSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.rtcCheckFail(msg);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Chooses the endpoint by mediaType: "13" uses the voice endpoint and "12" uses the video
     * endpoint. Any other value sends nothing and calls no view method. mediaType and userInfo
     * must not be null, since both are dereferenced before any request is made.
     */
    public void rtcHangUp(String callId, String engineAddr, String peerId, String uid,
                          String msgType, String channel, String mediaType,
                          String on, String address, String meetId, RTCAuthInfo.RTCAuthInfo_Data userInfo, int  fromUid) {
        Log.d("szzzsd","turn="+new Gson().toJson(userInfo.getTurn()));
        Log.d("szzzsd","gslb="+new Gson().toJson(userInfo.getGslb()));
        if (mediaType.equals("13")) {//语音通话
            // gslb and turn are sent as Gson JSON strings and the timestamp as decimal text. The
            // last field joins uid and channel with the literal "#*#*###", e.g. uid "42" and
            // channel "room1" give "42#*#*###room1".
            addSubscription(apiStores.rtcHangUpVoice(callId, engineAddr, peerId, mediaType, on, uid, msgType, channel
                    ,userInfo.getAppid(),userInfo.getUserid(),userInfo.getNonce(),String.valueOf(userInfo.getTimestamp())
                    ,address,new Gson().toJson(userInfo.getGslb()) ,new Gson().toJson(userInfo.getTurn())
                    , meetId, fromUid,  uid + "#*#*###" + channel), new ApiCallback<RtcCheckBean>(mCompositeDisposable) {
                @Override
                public void onSuccess(RtcCheckBean model) {
                    mvpView.rtcHangupSuccess(model);

                }

                @Override
                public void onFailure(String msg) {
                    mvpView.rtcHangupvoiceFail(msg);

                }

                @Override
                public void onFinish() {

                }
            });
        }else  if (mediaType.equals("12")){//视频通话
            // Sends the same field list as the voice request, to the video endpoint. Success and
            // failure reach the same two view methods as in the voice case.
            addSubscription(apiStores.rtcHangUpVideo(callId, engineAddr, peerId, mediaType, on, uid, msgType, channel
                    ,userInfo.getAppid(),userInfo.getUserid(),userInfo.getNonce(),String.valueOf(userInfo.getTimestamp())
                    ,address,new Gson().toJson(userInfo.getGslb()),new Gson().toJson(userInfo.getTurn())
                    , meetId, fromUid,  uid + "#*#*###" + channel), new ApiCallback<RtcCheckBean>(mCompositeDisposable) {
                @Override
                public void onSuccess(RtcCheckBean model) {
                    mvpView.rtcHangupSuccess(model);

                }

                @Override
                public void onFailure(String msg) {
                    mvpView.rtcHangupvoiceFail(msg);

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }
}
