/*
 * Drives a private-chat screen through the SocialReq service. Text messages and read receipts each
 * go out as a single request. Voice, image and video messages take several steps: fetch an upload
 * token, upload the local file to Qiniu storage, then post the storage key it returns to the
 * message endpoint. Each request is registered with addSubscription using a callback tied to
 * mCompositeDisposable, and results reach the attached PrivateMessageView (mvpView). A failure at
 * any stage is reported through sendMesFail, carrying either the API message or the Qiniu
 * ResponseInfo text.
 */
package com.dh.journey.presenter.Blog;

import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.entity.primsg.MultimediaMsgResponse;
import com.dh.journey.model.entity.primsg.SendMsgResponse;
import com.dh.journey.model.qiniu.UploadTokenResponse;
import com.dh.journey.model.qiniu.UploadVideoTokenResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.view.blog.PrivateMessageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

public class PrivateMessagePresenter extends BasePresenter<PrivateMessageView , SocialReq> {
    public PrivateMessagePresenter(PrivateMessageView mPrivateMessageView) {
        // The view and the SocialReq service class are handed to attachView. Every request method
        // below relies on the inherited apiStores and mvpView, so construction must come before
        // any call.
        attachView(mPrivateMessageView , SocialReq.class);
    }

    /**
     * 发送文本消息
     * @param nickname
     * @param headimg
     */
    public void sendMsg(String dstUid , String content, String nickname, String headimg ){
        // Makes one request and hands the response to sendMesSuccess as received. Unlike the media
        // senders, it does not check the model or its data for null first.
        addSubscription(apiStores.sendNormalMsgPub(dstUid,content,nickname,headimg), new ApiCallback<SendMsgResponse>(mCompositeDisposable) {

            @Override
            public void onSuccess(SendMsgResponse model) {
                mvpView.sendMesSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.sendMesFail(msg);
            }

            // This callback is empty, so nothing runs after either outcome. Any busy state in the
            // view has to be cleared by its own success and failure handlers.
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     *
     * @param dstUid
     * @param deltaid
     * @param is_first_msg
     * @param nickname
     */
    public void readedMsgFri(String dstUid , long deltaid ,  long is_first_msg , String nickname){
        // Sends a read receipt carrying the delta id and is_first_msg flag as longs. Failure
        // shares readMesFail with readMsg, so the view cannot tell which of the two calls failed.
        addSubscription(apiStores.readedMsgPub(dstUid,deltaid,is_first_msg,nickname), new ApiCallback<RecallGroupMsgEntity>(mCompositeDisposable){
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

    public void readMsg(String deltaId){
        // Uses the one-argument form of readedMsgPub, which yields a plain BaseEntity. Its success
        // goes to readMesSuccess rather than readedMsgFri.
        addSubscription(apiStores.readedMsgPub(deltaId), new ApiCallback<BaseEntity>(mCompositeDisposable){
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

    /**
     * 发送语音消息
     * @param dstUid
     * @param filePath  文件路径
     * @param nickname
     * @param headingImg
     * @param duration  时长
     */
    public void sendVoiceMsg(String dstUid , final String filePath , final String nickname ,
                             final String headingImg , final long duration ) {
        // Only the exception is printed here; the view gets no failure callback for anything
        // caught by this block.
        try {
            addSubscription(apiStores.audioToken(dstUid), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {

                @Override
                public void onSuccess(UploadTokenResponse model) {

                    // If the token reply or its data is null, the method stops here: nothing is
                    // uploaded and the view is not told.
                    if (model != null && model.getData() != null) {
                        String token = model.getData().getToken();
                        File file = new File(filePath);
                        // new File never yields null, so this log only reports whether the file
                        // exists before the upload starts.
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        // Voice uploads use the Z2 uploader, as video does, while images use Z1.
                        // The key argument is null, so the stored key is read back from the
                        // completion response instead of being chosen here.
                        QiniuUtils.getZ2Instance().put(file, null, token, new UpCompletionHandler() {

                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // On a successful upload, the "key" field is read with optString,
                                // which returns an empty string if the field is absent, and that
                                // key is sent with the message.
                                if (info.isOK()) {
                                    // 上传返回的文件key
                                    String audioKey = response.optString("key");
                                    // The uploaded key goes out together with the false flag,
                                    // sender name, head image and the duration passed in.
                                    addSubscription(apiStores.sendAudioMsgPub(dstUid, audioKey, false, nickname, headingImg ,duration),
                                            new ApiCallback<MultimediaMsgResponse>(mCompositeDisposable) {

                                                @Override
                                                public void onSuccess(MultimediaMsgResponse model) {
                                                    // A reply with null data produces no view callback
                                                    // at all.
                                                    if(model != null && model.getData() != null){
                                                        mvpView.sendMsgSuccess(model.getData());
                                                    }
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
                                    // 七牛上传出错
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // For an upload failure, the view receives the whole
                                    // ResponseInfo text rather than a short message.
                                    mvpView.sendMesFail(info.toString());
                                }
                            }

                        }, null);
                    }

                }

                @Override
                public void onFailure(String msg) {
                    // Failure to get the token ends the send before any upload is attempted.
                    mvpView.sendMesFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 发送图片消息
     * @param dstUid
     * @param filePath
     * @param nickname
     * @param imageUrl
     */
    public void sendImageMsg(String dstUid , final String filePath , final String nickname, final String imageUrl){

        try {
            // Follows the voice flow step for step, except that the token comes from imageToken
            // and no duration is sent.
            addSubscription(apiStores.imageToken(dstUid), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {

                @Override
                public void onSuccess(UploadTokenResponse model) {

                    if (model != null && model.getData() != null) {
                        String token = model.getData().getToken();
                        File file = new File(filePath);
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        // Images go through the Z1 uploader instance.
                        QiniuUtils.getZ1Instance().put(file, null, token, new UpCompletionHandler() {

                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    String path = response.optString("key");
                                    // imageUrl is passed in the position where the voice call
                                    // passes the head image.
                                    addSubscription(apiStores.sendImageMsgPub(dstUid, path, false, nickname, imageUrl),
                                            new ApiCallback<MultimediaMsgResponse>(mCompositeDisposable) {

                                                @Override
                                                public void onSuccess(MultimediaMsgResponse model) {
                                                    if(model != null && model.getData() != null){
                                                        mvpView.sendMsgSuccess(model.getData());
                                                    }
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
                                    // 七牛上传出错
                                    Log.d("Test", "upload error info : " + info.toString());
                                    mvpView.sendMesFail(info.toString());
                                }
                            }

                        }, null);
                    }

                }

                @Override
                public void onFailure(String msg) {
                    mvpView.sendMesFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 发送视频消息
     * @param dstUid
     * @param filePath
     * @param coverUrl
     * @param nickname
     * @param imageUrl
     * @param duration
     */
    public void sendVideoMsg(String dstUid , final String filePath , final String coverUrl , final String nickname, final String imageUrl , final long duration){
        try {
            // The token reply for video carries two tokens, one for the video file and one for its
            // cover, and both are used below.
            addSubscription(apiStores.videoToken(dstUid), new ApiCallback<UploadVideoTokenResponse>(mCompositeDisposable) {

                @Override
                public void onSuccess(UploadVideoTokenResponse model) {

                    if (model != null && model.getData() != null) {
                        final String videotoken = model.getData().getVideotoken();
                        final String covertoken = model.getData().getCovertoken();
                        File file = new File(filePath);
                        Log.d("Test", "upload info : " + (file == null ? "null" : file.exists()));
                        // The video goes up first with videotoken; the cover is only uploaded from
                        // inside this completion handler.
                        QiniuUtils.getZ2Instance().put(file, null, videotoken, new UpCompletionHandler() {

                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // The key is declared final so the nested cover callback can
                                    // include it in the final message.
                                    final String path = response.optString("key");

                                    // 视频上传成功后再上传封面
                                    File file = new File(coverUrl);
                                    Log.d("Test", "upload cover info : " + (file == null ? "null" : file.exists()));
                                    // The cover is uploaded only after the video upload succeeds.
                                    // If the cover step fails, the video stays stored but no
                                    // message is sent.
                                    QiniuUtils.getZ2Instance().put(file, null, covertoken, new UpCompletionHandler() {

                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                String cover = response.optString("key");
                                                // The message carries both keys: the video key from
                                                // the first upload and the cover key from this one.
                                                addSubscription(apiStores.sendVideoMsgPub(dstUid, path,cover, false , nickname, imageUrl,duration),
                                                        new ApiCallback<MultimediaMsgResponse>(mCompositeDisposable) {

                                                            @Override
                                                            public void onSuccess(MultimediaMsgResponse model) {
                                                                if(model != null && model.getData() != null){
                                                                    mvpView.sendMsgSuccess(model.getData());
                                                                }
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
                                                // 七牛上传出错
                                                Log.d("Test", "upload cover error info : " + info.toString());
                                                // Cover upload failures reach the view with the same
                                                // sendMesFail call as video failures, so the view
                                                // cannot tell which upload failed.
                                                mvpView.sendMesFail(info.toString());
                                            }
                                        }
                                    },null);
                                } else {
                                    // 七牛上传出错
                                    Log.d("Test", "upload error info : " + info.toString());
                                    mvpView.sendMesFail(info.toString());
                                }
                            }

                        }, null);
                    }

                }

                @Override
                public void onFailure(String msg) {
                    mvpView.sendMesFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
