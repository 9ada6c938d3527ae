/*
 * Presenter for a one-to-one chat screen: each public method starts a request through the
 * inherited apiStores, registers it with addSubscription, and passes the ApiCallback result to a
 * matching success or failure method on the attached PersonalChatView. Text, card, location, timed
 * text, read marks, points and offline-message fetches are single requests. Voice, image and video
 * sends are chains: fetch an upload token, put the local file to Qiniu storage with that token,
 * then send the message request carrying the stored key; video adds a second upload for its cover.
 * rtcCallvoice takes the RTCAuthInfo data type that rtcCheck hands to the view.
 */
package com.dh.journey.presenter.chat;

import android.text.TextUtils;
import android.util.Log;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.belrovio.util.VideoThumbUtils;
import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.entity.primsg.MultimediaMsgResponse;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.model.entity.primsg.SendMsgResponse;
import com.dh.journey.model.qiniu.UploadTokenResponse;
import com.dh.journey.model.qiniu.UploadVideoTokenResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.AppClient;
import com.dh.journey.net.SocialReq;
import com.dh.journey.ui.activity.rtc.CallBean;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.view.chat.PersonalChatView;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

/**
 * 消息
 */

public class PersonalChatPresenter extends BasePresenter<PersonalChatView, SocialReq> {
    /**
     * attachView registers the view with SocialReq as the API type; mvpView, apiStores,
     * mCompositeDisposable and addSubscription used below are not declared here, so every method
     * depends on this call having run first.
     */
    public PersonalChatPresenter(PersonalChatView view) {
        super.attachView(view, SocialReq.class);
    }

    /**
     * 发送文字消息
     *
     * @param dstuid
     * @param content
     * @param nickname
     * @param headimg
     */
    public void sendMsg(String dstuid, String content, String nickname, String headimg) {
        // Single request: the whole SendMsgResponse goes to sendMesSuccess, while the multimedia
        // sends below unpack getData() and getMsg() into sendMsgSuccess instead.
        addSubscription(apiStores.sendNormalMsgFri(dstuid, content, nickname, headimg),
                new ApiCallback<SendMsgResponse>(mCompositeDisposable) {
                    @Override
                    public void onSuccess(SendMsgResponse model) {
                        mvpView.sendMesSuccess(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.sendMesFail(msg);
                    }

                    // No finish work in any callback of this class: the view hears only through
                    // the success or failure methods.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 发送名片
     *
     * @param dstuid
     * @param card
     * @param nickname
     * @param headimg
     */
    public void sendCardMsg(String dstuid, String card, String nickname, String headimg) {
        // The card payload moves to the last argument of sendCard, after the literal false,
        // nickname and headimg, so the order differs from this method's own parameters.
        addSubscription(apiStores.sendCard(dstuid, false, nickname, headimg, card),
                new ApiCallback<MultimediaMsgResponse>(mCompositeDisposable) {
                    @Override
                    public void onSuccess(MultimediaMsgResponse model) {
                        // Data and server message are handed over separately, the same way
                        // location, voice, image and video sends report success.
                        mvpView.sendMsgSuccess(model.getData(), model.getMsg());
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Card failures go to sendCardMesFail, not sendMesFail.
                        mvpView.sendCardMesFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 发送位置
     *
     * @param dstuid
     * @param nickname
     * @param headimg
     * @param location
     */
    public void sendLocation(String dstuid, String nickname, String headimg, String location) {
        // Same shape as sendCardMsg: location moves to the last argument after the literal false,
        // nickname and headimg.
        addSubscription(apiStores.sendLocation(dstuid, false, nickname, headimg, location),
                new ApiCallback<MultimediaMsgResponse>(mCompositeDisposable) {
                    @Override
                    public void onSuccess(MultimediaMsgResponse model) {
                        mvpView.sendMsgSuccess(model.getData(), model.getMsg());
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Location failures reuse sendCardMesFail, so the view cannot tell a
                        // failed location from a failed card by the callback alone.
                        mvpView.sendCardMesFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 用户相关积分扣除,点亮，等等
     *
     * @param dstuid
     * @param value
     */
    public void userIntegral(String dstuid, String value) {
        // dstuid and value are forwarded unchanged; the BaseEntity result goes to the view without
        // being inspected here.
        addSubscription(apiStores.userIntegral(dstuid, value),
                new ApiCallback<BaseEntity>(mCompositeDisposable) {

                    @Override
                    public void onSuccess(BaseEntity model) {
                        mvpView.userIntegralSuccess(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Failure callback is userIntegralsFail, spelled differently from the
                        // success method.
                        mvpView.userIntegralsFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });


    }


    /**
     * 发送定时消息
     *
     * @param dstuid
     * @param content
     * @param nickname
     * @param headimg
     */
    public void sendTimeMsg(String dstuid, String content, String nickname, String headimg, long endTime) {
        // Timed text: endTime is forwarded as a long with no check here; success reports a
        // BaseEntity through sendTimeMsgSuccess, while failure shares sendMesFail with plain text
        // sends.
        addSubscription(apiStores.sendTimeNormalMsgFri(dstuid, content, nickname, headimg, endTime),
                new ApiCallback<BaseEntity>(mCompositeDisposable) {
                    @Override
                    public void onSuccess(BaseEntity model) {
                        mvpView.sendTimeMsgSuccess(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.sendMesFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 标记消息为已读
     */
    public void readMsg(String msgIds) {
        // An empty id string sends nothing and calls no view method; a null string throws
        // NullPointerException because equals is called on it.
        if (!msgIds.equals("")) {
            // All ids go in one string to the single-argument readedMsgFri overload; this
            // presenter does not split or join them.
            addSubscription(apiStores.readedMsgFri(msgIds),
                    new ApiCallback<BaseEntity>(mCompositeDisposable) {
                        @Override
                        public void onSuccess(BaseEntity model) {
                            mvpView.readMesSuccess(model);
                        }

                        @Override
                        public void onFailure(String msg) {
                            mvpView.readMesFail(msg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        }
    }

    /**
     * @param uid
     * @param startTime
     */
    public void readedMsgFri(String uid, long startTime, long endTime, String id) {
        // Four-argument overload of readedMsgFri, unlike the one in readMsg; its
        // RecallGroupMsgEntity result goes to the view's readedMsgFri, while failures share
        // readMesFail with readMsg.
        addSubscription(apiStores.readedMsgFri(uid, startTime, endTime, id),
                new ApiCallback<RecallGroupMsgEntity>(mCompositeDisposable) {
                    @Override
                    public void onSuccess(RecallGroupMsgEntity model) {
                        mvpView.readedMsgFri(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.readMesFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }


    /**
     * webRTC认证
     *
     * @param appkey
     * @param token
     * @param session
     */
    public void rtcCheck(String appkey, String token, String session) {
        // Uses its own Retrofit client rather than apiStores: the base URL comes from the
        // journey.server system property, falling back to the built-in default when unset, and "/"
        // is appended because Retrofit needs base URLs to end with a slash.
        addSubscription(AppClient.getRetrofitRTC(System.getProperty("journey.server", "http://rtc-auth.example:9999") + "/").create(SocialReq.class).rtcCkeck(appkey, token, session),
                new ApiCallback<RTCAuthInfo>(mCompositeDisposable) {
                    @Override
                    public void onSuccess(RTCAuthInfo model) {
                        // The RTCAuthInfo delivered here carries the data type that rtcCallvoice
                        // later takes as its data argument.
                        mvpView.rtcCheckSuccess(model);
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
     * 通话
     *
     * @param dstuid
     * @param token
     */
    public void rtcCallvoice(String dstuid, String token, String currentTime, String currentTime2, String currentTime3, String currentTime4, String chatType, String msgType, String avv, String com, RTCAuthInfo.RTCAuthInfo_Data data, String chunnel) {

        // data must be non-null: both logs call its getters before anything else, so a null throws
        // before any request is made.
        Log.d("szzzsd", "turn=" + new Gson().toJson(data.getTurn()));

        Log.d("szzzsd", "gslb=" + new Gson().toJson(data.getGslb()));
        // chatType picks the endpoint: "13" sends through rtcCallvoice, "12" through rtcCallVideo,
        // and any other value sends nothing and calls no view method; a null chatType throws
        // NullPointerException. The voice request takes dstuid, token, currentTime, chatType,
        // msgType, then currentTime2 to currentTime4, the appid, userid and nonce from data, the
        // timestamp turned into text by concatenating it with "", avv, gslb and turn each
        // serialized to JSON with Gson, com, a literal false and chunnel.
        if (chatType.equals("13")) {
            /**语音通话**/
            addSubscription(apiStores.rtcCallvoice(dstuid, token, currentTime, chatType, msgType, currentTime2, currentTime3, currentTime4, data.getAppid(), data.getUserid(), data.getNonce(), "" + data.getTimestamp(), avv, new Gson().toJson(data.getGslb()), new Gson().toJson(data.getTurn()), com, false, chunnel),
                    new ApiCallback<CallBean>(mCompositeDisposable) {
                        @Override
                        public void onSuccess(CallBean model) {
                            // Both call types report success through rtcCallSuccess with a
                            // CallBean.
                            mvpView.rtcCallSuccess(model);
                        }

                        @Override
                        public void onFailure(String msg) {
                            // rtcCallvoiceFail is used for failures of both the voice and the
                            // video request.
                            mvpView.rtcCallvoiceFail(msg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });
        } else if (chatType.equals("12")) {
            // Video call: same arguments in the same order as the voice request, except that no
            // literal false comes before chunnel.
            addSubscription(apiStores.rtcCallVideo(dstuid, token, currentTime, chatType, msgType, currentTime2, currentTime3, currentTime4, data.getAppid(), data.getUserid(), data.getNonce(), "" + data.getTimestamp(), avv, new Gson().toJson(data.getGslb()), new Gson().toJson(data.getTurn()), com, chunnel),
                    new ApiCallback<CallBean>(mCompositeDisposable) {
                        @Override
                        public void onSuccess(CallBean model) {
                            mvpView.rtcCallSuccess(model);
                        }

                        @Override
                        public void onFailure(String msg) {
                            mvpView.rtcCallvoiceFail(msg);
                        }

                        @Override
                        public void onFinish() {

                        }
                    });

        }

    }


    /**
     * 发送语音消息
     *
     * @param dstuid
     * @param filePath
     * @param nickName
     * @param avatar
     * @param time     语音时长
     */
    public void sendVoiceMsg(String dstuid, String filePath, String nickName, String avatar, long time) {
        // Only exceptions thrown while this block runs are caught; they are printed and swallowed,
        // so the view gets no failure callback for them.
        try {
            // Stage one of three: request an audio upload token for dstuid before anything is
            // uploaded.
            addSubscription(apiStores.audioToken(dstuid), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {
                @Override
                public void onSuccess(UploadTokenResponse model) {
                    // A null response or null data ends the chain silently: no loading indicator,
                    // no upload, no view callback.
                    if (model != null && model.getData() != null) {
                        String token = model.getData().getToken();
                        // The log only records whether the file exists; the upload below is
                        // attempted either way.
                        File file = new File(filePath);
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        // showLoading is called once the token is in hand, just before the upload
                        // begins.
                        mvpView.showLoading();
                        // Stage two: upload with no key and no options, so the storage key comes
                        // back in the response; getZ2Instance is also used for video, while images
                        // use getZ1Instance.
                        QiniuUtils.getZ2Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // optString yields an empty string, not null, when "key" is
                                    // absent, so the message request below is still sent in that
                                    // case.
                                    String mediaUrl = response.optString("key");
                                    // Stage three: the stored key is sent as the media reference
                                    // together with the recording length time; the message is only
                                    // sent after a successful upload.
                                    addSubscription(apiStores.sendAudioMsgFri(dstuid, mediaUrl, false, nickName, avatar, time), new ApiCallback<MultimediaMsgResponse>(mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(MultimediaMsgResponse model) {
                                            mvpView.sendMsgSuccess(model.getData(), model.getMsg());
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            mvpView.sendMesFail(msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // Upload failures reach the view as the ResponseInfo text
                                    // through the same sendMesFail used for token and send
                                    // failures.
                                    mvpView.sendMesFail(info.toString());
                                }
                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Token request failed: nothing was uploaded.
                    mvpView.sendMesFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            // Printed and swallowed; the view is not told.
            e.printStackTrace();
        }
    }

    /**
     * 发送定时语音消息
     *
     * @param dstuid
     * @param filePath
     * @param nickName
     * @param avatar
     * @param time     语音时长
     * @param endTime  到期时间
     */
    public void sendTimeVoiceMsg(String dstuid, String filePath, String nickName, String avatar, long time, long endTime) {
        // Same three-stage chain as sendVoiceMsg: audio token, upload, send; only the final
        // request and its success callback differ.
        try {
            addSubscription(apiStores.audioToken(dstuid), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {
                @Override
                public void onSuccess(UploadTokenResponse model) {
                    // Null response or data stops the chain with no view callback.
                    if (model != null && model.getData() != null) {
                        String token = model.getData().getToken();
                        Log.d("Test", "upload error info : " + filePath);
                        File file = new File(filePath);
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        mvpView.showLoading();
                        // Uploaded through getZ2Instance with no key and no options, as for plain
                        // voice messages.
                        QiniuUtils.getZ2Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    String mediaUrl = response.optString("key");

                                    // Timed voice: endTime is added after time, and the BaseEntity
                                    // result goes to sendTimeMsgSuccess rather than
                                    // sendMsgSuccess.
                                    addSubscription(apiStores.sendTimeAudioMsgFri(dstuid, mediaUrl, false, nickName, avatar, time, endTime), new ApiCallback<BaseEntity>(mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(BaseEntity model) {
                                            mvpView.sendTimeMsgSuccess(model);

                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            mvpView.sendMesFail(msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // Upload failure text goes to sendMesFail, as for untimed
                                    // voice messages.
                                    mvpView.sendMesFail(info.toString());
                                }
                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Token failure: no upload happened.
                    mvpView.sendMesFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            // Printed and swallowed with no view callback.
            e.printStackTrace();
        }
    }


    /**
     * 发送图片消息
     *
     * @param dstuid
     * @param filePath
     * @param nickName
     * @param avatar
     */
    public void sendImageMsg(String dstuid, String filePath, String nickName, String avatar) {
        // Image chain: token from imageToken, upload through getZ1Instance, then sendImageMsgFri
        // with the stored key.
        try {
            addSubscription(apiStores.imageToken(dstuid), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {
                @Override
                public void onSuccess(UploadTokenResponse model) {
                    // Null response or data ends the chain silently.
                    if (model != null && model.getData() != null) {
                        String token = model.getData().getToken();
                        File file = new File(filePath);
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        mvpView.showLoading();
                        // Images use getZ1Instance, unlike voice and video, which use
                        // getZ2Instance.
                        QiniuUtils.getZ1Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // Empty string if the response lacks "key"; the send still
                                    // runs.
                                    String mediaUrl = response.optString("key");
                                    // No duration or cover here; only the key, the literal false,
                                    // nickname and avatar are sent.
                                    addSubscription(apiStores.sendImageMsgFri(dstuid, mediaUrl, false, nickName, avatar), new ApiCallback<MultimediaMsgResponse>(mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(MultimediaMsgResponse model) {
                                            mvpView.sendMsgSuccess(model.getData(), model.getMsg());
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            // Every image failure, whether token, upload or send,
                                            // is reported through sendMesImageFail instead of
                                            // sendMesFail.
                                            mvpView.sendMesImageFail(msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // Upload failure text for images goes to sendMesImageFail.
                                    mvpView.sendMesImageFail(info.toString());
                                }
                            }
                        }, null);

                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Token failure for images also goes to sendMesImageFail.
                    mvpView.sendMesImageFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            // Printed and swallowed with no view callback.
            e.printStackTrace();
        }

    }


    /**
     * 发送定时图片消息
     *
     * @param dstuid
     * @param filePath
     * @param nickName
     * @param avatar
     * @param endTime  到期时间
     */
    public void sendTimeImageMsg(String dstuid, String filePath, String nickName, String avatar, long endTime) {
        // Timed image: same token and getZ1Instance upload as sendImageMsg; only the final request
        // and its success callback differ.
        try {
            addSubscription(apiStores.imageToken(dstuid), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {
                @Override
                public void onSuccess(UploadTokenResponse model) {
                    // Null response or data stops the chain with no view callback.
                    if (model != null && model.getData() != null) {
                        String token = model.getData().getToken();
                        File file = new File(filePath);
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        mvpView.showLoading();
                        QiniuUtils.getZ1Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    String mediaUrl = response.optString("key");
                                    // endTime is added last, and the BaseEntity result goes to
                                    // sendTimeMsgSuccess.
                                    addSubscription(apiStores.sendTimeImageMsgFri(dstuid, mediaUrl, false, nickName, avatar, endTime), new ApiCallback<BaseEntity>(mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(BaseEntity model) {
                                            mvpView.sendTimeMsgSuccess(model);
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            // Timed image failures still use sendMesImageFail at
                                            // every stage.
                                            mvpView.sendMesImageFail(msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    mvpView.sendMesImageFail(info.toString());
                                }
                            }
                        }, null);

                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Token failure for a timed image.
                    mvpView.sendMesImageFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            // Printed and swallowed with no view callback.
            e.printStackTrace();
        }

    }

    /**
     * 发送视频消息
     *
     * @param dstuid
     * @param filePath
     * @param nickName
     * @param avatar
     */
    public void sendVideoMsg(String dstuid, String filePath, String coverPath, String nickName, String avatar, long time) {
        // Video chain: one token request returns two tokens, then the video and its cover are
        // uploaded in turn, and the message is sent only after both succeed.
        try {
            addSubscription(apiStores.videoToken(dstuid), new ApiCallback<UploadVideoTokenResponse>(mCompositeDisposable) {
                @Override
                public void onSuccess(UploadVideoTokenResponse model) {
                    // Null response or data ends the chain with no view callback.
                    if (model != null && model.getData() != null) {
                        // Videotoken authorizes the video upload and covertoken the cover upload;
                        // each is used only for its own put.
                        String token = model.getData().getVideotoken();
                        String cover = model.getData().getCovertoken();
                        File file = new File(filePath);
                        Log.d("Test", "upload info file path : " + filePath);
                        Log.d("Test", "upload info : " + (file == null ? "null" : file.exists()));
                        Log.d("Test", "upload info  c: " + coverPath);
                        mvpView.showLoading();
                        // The video file goes up first; the cover is not chosen or uploaded until
                        // this upload reports success.
                        QiniuUtils.getZ2Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // The video's stored key is kept in url for the final send
                                    // request.
                                    String url = response.optString("key");
                                    // 没有封面或封面文件不存在时，用视频缩略图作封面
                                    File f;
                                    // Cover choice, for example: an empty coverPath makes a
                                    // thumbnail from filePath with VideoThumbUtils and saves it
                                    // through FileUtil.saveBitmap; a non-empty coverPath is used
                                    // as given.
                                    if (TextUtils.isEmpty(coverPath)) {
                                        String s = FileUtil.saveBitmap("journey", VideoThumbUtils.getVideoThumb(filePath));
                                        f = new File(s);
                                    } else {
                                        f = new File(coverPath);
                                    }
                                    // Second chance: if the chosen cover file does not exist, such
                                    // as a coverPath whose file was deleted, a thumbnail is
                                    // generated and saved the same way.
                                    if (!f.exists()) {
                                        String s = FileUtil.saveBitmap("journey", VideoThumbUtils.getVideoThumb(filePath));
                                        f = new File(s);
                                    }
                                    Log.d("Test", "upload cover info : " + (f == null ? "null" : f.exists()));
                                    // The cover is uploaded through the same getZ2Instance with
                                    // its own token, again with no key or options.
                                    QiniuUtils.getZ2Instance().put(f, null, cover, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                String coverUrl = response.optString("key");
                                                // Sends both keys, video url and coverUrl, with the
                                                // literal false, nickname, avatar and the duration
                                                // time.
                                                addSubscription(apiStores.sendVideoMsgFri(dstuid, url, coverUrl, false, nickName, avatar, time), new ApiCallback<MultimediaMsgResponse>(mCompositeDisposable) {
                                                    @Override
                                                    public void onSuccess(MultimediaMsgResponse model) {
                                                        mvpView.sendMsgSuccess(model.getData(), model.getMsg());
                                                    }

                                                    @Override
                                                    public void onFailure(String msg) {
                                                        mvpView.sendMesFail(msg);
                                                    }

                                                    @Override
                                                    public void onFinish() {

                                                    }
                                                });
                                            } else {
                                                Log.d("Test", "upload cover error info : " + info.toString());
                                                // A failed cover upload is reported through
                                                // sendMesFail even though the video upload before it
                                                // succeeded; no message is sent.
                                                mvpView.sendMesFail(info.toString());
                                            }
                                        }
                                    }, null);
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // Video upload failed, so no cover is chosen or uploaded.
                                    mvpView.sendMesFail(info.toString());
                                }
                            }
                        }, null);

                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Token failure: neither file was uploaded.
                    mvpView.sendMesFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            // Printed and swallowed with no view callback.
            e.printStackTrace();
        }

    }

    /**
     * 发送定时视频消息
     *
     * @param dstuid
     * @param filePath
     * @param nickName
     * @param avatar
     * @param time     视频时长
     * @param endTime  到期时间
     */
    public void sendTimeVideoMsg(String dstuid, String filePath, String coverPath, String nickName, String avatar, long time, long endTime) {
        // Timed video: same two-token, two-upload flow as sendVideoMsg; the final request adds
        // endTime and reports through sendTimeMsgSuccess.
        try {
            addSubscription(apiStores.videoToken(dstuid), new ApiCallback<UploadVideoTokenResponse>(mCompositeDisposable) {
                @Override
                public void onSuccess(UploadVideoTokenResponse model) {
                    // Null response or data stops the chain silently.
                    if (model != null && model.getData() != null) {
                        String token = model.getData().getVideotoken();
                        String cover = model.getData().getCovertoken();
                        File file = new File(filePath);
                        // Here showLoading comes before the existence log; the upload proceeds
                        // whether or not the file exists.
                        mvpView.showLoading();
                        Log.d("Test", "upload info : " + (file == null ? "null" : file.exists()));
                        // The video is uploaded first; the cover waits for its success.
                        QiniuUtils.getZ2Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // Stored video key, used in the final request.
                                    String url = response.optString("key");

                                    // 没有封面或封面文件不存在时，用视频缩略图作封面
                                    File f;
                                    // Same cover choice as sendVideoMsg: a generated thumbnail
                                    // when coverPath is empty, otherwise the given file.
                                    if (TextUtils.isEmpty(coverPath)) {
                                        String s = FileUtil.saveBitmap("journey", VideoThumbUtils.getVideoThumb(filePath));
                                        f = new File(s);
                                    } else {
                                        f = new File(coverPath);
                                    }
                                    // A missing cover file falls back to a freshly generated
                                    // thumbnail.
                                    if (!f.exists()) {
                                        String s = FileUtil.saveBitmap("journey", VideoThumbUtils.getVideoThumb(filePath));
                                        f = new File(s);
                                    }
                                    // Cover uploaded with the cover token through getZ2Instance.
                                    QiniuUtils.getZ2Instance().put(f, null, cover, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                String coverUrl = response.optString("key");
                                                response.optString("key");
                                                File c;
                                                if (TextUtils.isEmpty(coverPath)) {
                                                    String s = FileUtil.saveBitmap("journey", VideoThumbUtils.getVideoThumb(filePath));
                                                    c = new File(s);
                                                } else {
                                                    c = new File(coverPath);
                                                }
                                                Log.d("Testxxxx", "6");
                                                // Timed video send: both keys, time and then
                                                // endTime; the BaseEntity result goes to
                                                // sendTimeMsgSuccess.
                                                addSubscription(apiStores.sendTimeVideoMsgFri(dstuid, url, coverUrl, false, nickName, avatar, time, endTime), new ApiCallback<BaseEntity>(mCompositeDisposable) {
                                                    @Override
                                                    public void onSuccess(BaseEntity model) {
                                                        Log.d("Testxxxx", "7");
                                                        mvpView.sendTimeMsgSuccess(model);
                                                    }

                                                    @Override
                                                    public void onFailure(String msg) {
                                                        Log.d("Testxxxx", "8");
                                                        // Send failure for timed video goes to sendMesFail,
                                                        // like the upload failures.
                                                        mvpView.sendMesFail(msg);
                                                    }

                                                    @Override
                                                    public void onFinish() {

                                                    }
                                                });
                                            } else {
                                                Log.d("Test", "upload cover error info : " + info.toString());
                                                // Cover upload failed after the video was stored; no
                                                // message is sent.
                                                mvpView.sendMesFail(info.toString());
                                            }
                                        }
                                    }, null);

                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // Video upload failed; nothing further runs.
                                    mvpView.sendMesFail(info.toString());
                                }
                            }
                        }, null);

                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Token failure for a timed video.
                    mvpView.sendMesFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            // Printed and swallowed with no view callback.
            e.printStackTrace();
        }

    }


    /**
     * 加载单聊离线消息
     */
    public void getFriOfflineMsg() {
        // No arguments: fetches pending one-to-one messages and hands the whole PriMsgResponse to
        // getDataSuccess, or the error text to getDataFail.
        addSubscription(apiStores.getFriOfflineMsg(),
                new ApiCallback<PriMsgResponse>(mCompositeDisposable) {
                    @Override
                    public void onSuccess(PriMsgResponse model) {
                        mvpView.getDataSuccess(model);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
