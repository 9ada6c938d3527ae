/*
 * Presents a group chat screen: it asks the SocialReq API for group info, member search and
 * offline messages, marks messages read, and sends text, card, location, timed and recall
 * requests. It also sends voice, image and video messages after uploading their files. Each
 * request is registered through addSubscription and answered by an ApiCallback built on the shared
 * mCompositeDisposable; results and failures are handed to GroupChatView methods, and every
 * onFinish is empty. Media sends run as a chain: upload token request, file upload with that
 * token, then a message request carrying the storage key read back from the upload response. Video
 * adds a cover upload between the video upload and the message, and a failure at any step ends the
 * chain with a view callback. Methods named with Time pass an extra time value and report success
 * through sendTimeMsgSuccess.
 */
package com.dh.journey.presenter.chat;

import android.text.TextUtils;
import android.util.Log;

import com.cjt2325.cameralibrary.util.FileUtil;
import com.belrovio.util.VideoThumbUtils;
import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.model.entity.primsg.GroupMultMsgResponse;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.model.entity.primsg.SendGroupMsgResponse;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.qiniu.UploadTokenResponse;
import com.dh.journey.model.qiniu.UploadVideoTokenResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.view.chat.GroupChatView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

/**
 * Holds no state of its own; every method reads the inherited apiStores, mvpView and
 * mCompositeDisposable and starts an independent request, so calls may overlap.
 */
public class GroupChatListPresenter extends BasePresenter<GroupChatView, SocialReq> {

    /**
     * Binds the view and the SocialReq request type through attachView; the request methods below
     * use mvpView and apiStores, which come from BasePresenter.
     */
    public GroupChatListPresenter(GroupChatView mvpView) {
        attachView(mvpView, SocialReq.class);
    }

    /**
     * Passes the group info response to the view unchanged. On failure the message gets the
     * "EXITGROUP--" prefix, so a failure text "timeout" reaches getFail as "EXITGROUP--timeout".
     */
    public void getGroupInfo(final String groupId) {
        addSubscription(apiStores.getGroupInfo(groupId), new ApiCallback<GroupInfoResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupInfoResponse response) {
                mvpView.getGroupInfo(response);

            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("EXITGROUP--" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Searches users by keyword. The "FriendList" prefix has no separator, so "timeout" arrives as
     * "FriendListtimeout".
     */
    public void getGroupUser(final String keyword) {
        addSubscription(apiStores.getUsers(keyword), new ApiCallback<UserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UserEntity response) {
                mvpView.getGroupUser(response);

            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("FriendList" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Sends a card message for the given id as the current user, with name and head image taken
     * from Me.
     */
    public void sendGroupCardMsg(String groupId, String id) {
        addSubscription(apiStores.sendCardMsgGroup(groupId, false, Me.getName(), Me.getHeadimage(), id), new ApiCallback<GroupMultMsgResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupMultMsgResponse response) {
                // Stamps the reply with the current user's id and the ID-card type before handing
                // it on. The view gets it through sendImageMsgGroup, the same callback image sends
                // use, but with the type already set to MSG_TYPE_IDCARD.
                response.getData().setUid(Me.getId());
                response.getData().setMsgType(Message.MSG_TYPE_IDCARD);
                mvpView.sendImageMsgGroup(response);

            }

            @Override
            public void onFailure(String msg) {
                // Card failures go to their own view method, sengGroupCardFail, not to the shared
                // sengGroupFail.
                mvpView.sengGroupCardFail("sendGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends a plain text message with the current user's name and head image. Unlike the media and
     * card paths, the reply type is SendGroupMsgResponse and goes to sendGroupSuccess.
     */
    public void sendGroupMsg(String groupId, String content) {
        addSubscription(apiStores.sendMsgGroup(groupId, content, Me.getName(), Me.getHeadimage()), new ApiCallback<SendGroupMsgResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(SendGroupMsgResponse response) {
                mvpView.sendGroupSuccess(response);

            }

            @Override
            public void onFailure(String msg) {
                mvpView.sengGroupFail("sendGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the place string as a location message. Success has its own view callback, while
     * failure shares sengGroupFail with text and timed sends.
     */
    public void sendGroupLocal(String groupId, String place) {
        addSubscription(apiStores.sendLocationMsgGroup(groupId, false, Me.getName(), Me.getHeadimage(), place), new ApiCallback<GroupMultMsgResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupMultMsgResponse response) {
                mvpView.sendGroupLocationSuccess(response);

            }

            @Override
            public void onFailure(String msg) {
                mvpView.sengGroupFail("sendGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends text carrying a time value. The reply is a bare BaseEntity, so the view gets no
     * message data back, only the confirmation through sendTimeMsgSuccess.
     */
    public void sendTimeGroupMsg(String groupId, String content, long time) {
        addSubscription(apiStores.sendTimeMsgGroup(groupId, content, Me.getName(), Me.getHeadimage(), time), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity response) {
                mvpView.sendTimeMsgSuccess(response);

            }

            @Override
            public void onFailure(String msg) {
                mvpView.sengGroupFail("sendGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Asks the server to recall one message, identified by group, session id, target id and
     * message id, and passes the recall entity to the view. Failures go to getFail with the
     * "sendGroup" prefix.
     */
    public void recallGroupMsg(String groupId, long sessionId, String targetId, String msgId) {
        addSubscription(apiStores.recallGroupMsg(groupId, sessionId, targetId, msgId), new ApiCallback<RecallGroupMsgEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(RecallGroupMsgEntity response) {
                mvpView.recallGroupMsg(response);

            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("sendGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Marks the group's messages as read on the server and passes the confirmation entity to the
     * view.
     */
    public void readGroupMsg(String groupId) {
        addSubscription(apiStores.readGroupMsg(groupId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity response) {
                mvpView.readGroupMsgSuccess(response);

            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("sendGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Fetches group messages held while offline. The reply is a PriMsgResponse handed to the view
     * method of the same name.
     */
    public void getOfflineMsgGroup() {
        addSubscription(apiStores.getOfflineMsgGroup(), new ApiCallback<PriMsgResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(PriMsgResponse response) {
                mvpView.PriMsgResponse(response);

            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("sendGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uploads a local audio file, then sends it as a voice message with duration time under the
     * current user's name and head image.
     */
    public void sendVoiceMsg(final String groupId, final String path, String one, String two, final long time) {
        // Exceptions thrown while the token request is set up are caught and printed, so the
        // caller gets no error signal. Network failures come back through onFailure instead.
        try {
            // The token is asked for the group-scoped name, so groupId "42" requests "group_42".
            addSubscription(apiStores.audioToken("group_" + groupId), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {

                @Override
                public void onSuccess(UploadTokenResponse response) {
                    // A null response or null data ends the chain silently: no loading is shown,
                    // no upload starts and the view hears nothing.
                    if (response != null && response.getData() != null) {
                        String token = response.getData().getToken();
                        File file = new File(path);
                        // Logs whether the local file exists; the upload is attempted either way.
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        // Loading is shown only once a token is in hand, just before the upload
                        // starts.
                        mvpView.showLoading();
                        // No key is passed, so the stored object's name is taken from the upload
                        // response. The last argument leaves upload options unset.
                        QiniuUtils.getZ2Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // When the upload fails, a log line is written and the view gets
                                // getFail. No message request is made.
                                if (info.isOK()) {
                                    // optString returns an empty string when the response has no
                                    // "key" field, and that empty key is then sent.
                                    String data = response.optString("key");
                                    // The message request starts only after the file is stored,
                                    // because it needs the storage key.
                                    addSubscription(apiStores.sendAudioMsgGroup(groupId, data, false, Me.getName(), Me.getHeadimage(), time), new ApiCallback<GroupMultMsgResponse>(mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(GroupMultMsgResponse response) {
                                            if (response != null && response.getData() != null) {
                                                // Unlike the image path, the view receives only the
                                                // message data, not the whole response, and a reply
                                                // without data is dropped.
                                                mvpView.sendMsgSuccess(response.getData());
                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            mvpView.getFail(msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    mvpView.getFail(info.toString());
                                }
                            }
                        }, null);
                    }
                }

                // A failed token request stops before any upload and passes the server's message
                // to getFail.
                @Override
                public void onFailure(String msg) {
                    mvpView.getFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads an image file and sends it as an image message. Sender name and head image come from
     * the caller, not from Me.
     */
    public void sendImageMsg(final String groupid, final String path, final String name, final String headImg) {
        // Set-up exceptions are printed here; every later failure of this chain reaches the view
        // through getImageFail rather than getFail.
        try {
            // Unlike the other media sends, this token request is not scoped by group; the fixed
            // argument is passed as is.
            addSubscription(apiStores.imageUploadToken("3"), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {
                @Override
                public void onSuccess(UploadTokenResponse response) {
                    // Without token data nothing further happens and the view is not told.
                    if (response != null && response.getData() != null) {
                        String token = response.getData().getToken();
                        File file = new File(path);
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        mvpView.showLoading();
                        // Images go through the getZ1Instance manager, while voice and video use
                        // getZ2Instance.
                        QiniuUtils.getZ1Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // When the upload fails, the response info text goes to
                                // getImageFail and no message request is made.
                                if (info.isOK()) {
                                    // The stored key becomes the image reference in the message; a
                                    // missing "key" field yields an empty string.
                                    String data = response.optString("key");
                                    addSubscription(apiStores.sendImageMsgGroup(groupid, data, false, name, headImg), new ApiCallback<GroupMultMsgResponse>(mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(GroupMultMsgResponse response) {
                                            if (response != null && response.getData() != null) {
                                                // Success reuses sendImageMsgGroup, the callback
                                                // card sends also feed.
                                                mvpView.sendImageMsgGroup(response);
                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            // A failed message request after a successful upload
                                            // leaves the file stored but unsent.
                                            mvpView.getImageFail(msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    mvpView.getImageFail(info.toString());
                                }
                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    mvpView.getImageFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a video and then its cover image, then sends a message carrying both storage keys
     * plus the duration time.
     */
    public void sendVideoMsg(final String groupid, final String path, final String cover, final String name, final String headImg, final long time) {
        try {
            // One token request returns two tokens, one for the video and one for the cover, both
            // scoped to "group_" plus the group id.
            addSubscription(apiStores.videoToken("group_" + groupid), new ApiCallback<UploadVideoTokenResponse>(mCompositeDisposable) {

                @Override
                public void onSuccess(UploadVideoTokenResponse response) {
                    // A null response or null data ends the chain without showing loading or
                    // telling the view.
                    if (response != null && response.getData() != null) {
                        String videotoken = response.getData().getVideotoken();
                        // Declared final because the nested cover upload handler reads it after
                        // this method returns.
                        final String covertoken = response.getData().getCovertoken();
                        File file = new File(path);
                        Log.d("Test", "upload info file path : " + path);
                        Log.d("Test", "upload info : " + (file == null ? "null" : file.exists()));
                        mvpView.showLoading();
                        // The video is uploaded first; the cover step starts only inside this
                        // handler once the video has been stored.
                        QiniuUtils.getZ2Instance().put(file, null, videotoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // Final so the cover handler can put the video key into the
                                    // message together with the cover key.
                                    final String data = response.optString("key");
                                    File coverfile;
                                    if (TextUtils.isEmpty(cover)) {//如果图片为空，截取第一帧为封面
                                        // The thumbnail comes from the video's local path, not
                                        // from the uploaded copy, and is saved under the "journey"
                                        // name.
                                        String imgPath = FileUtil.saveBitmap("journey", VideoThumbUtils.getVideoThumb(path));
                                        coverfile = new File(imgPath);
                                    } else {
                                        coverfile = new File(cover);
                                    }
                                    // This check runs after either branch, so it catches both a
                                    // caller-supplied cover path with no file behind it and a
                                    // saved thumbnail that is missing. For example, a cover of
                                    // "c.jpg" that does not exist is replaced by a fresh
                                    // thumbnail.
                                    if (!coverfile.exists()) {//封面文件不存在时，截取第一帧为封面
                                        String imgPath = FileUtil.saveBitmap("journey", VideoThumbUtils.getVideoThumb(path));
                                        coverfile = new File(imgPath);
                                    }
                                    Log.d("Test", "upload cover info : " + (coverfile == null ? "null" : coverfile.exists()));
                                    // The cover uses the second token from the same token
                                    // response, so both uploads rely on one token request.
                                    QiniuUtils.getZ2Instance().put(coverfile, null, covertoken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            // When the cover upload fails, a log line is written
                                            // and the view gets getFail. The video is already
                                            // stored, but no message is sent.
                                            if (info.isOK()) {
                                                String para = response.optString("key");
                                                // data is the video key and para the cover key. Both
                                                // uploads must succeed before this request is made.
                                                addSubscription(apiStores.sendVideoMsgGroup(groupid, data, para, false, name, headImg, time), new ApiCallback<GroupMultMsgResponse>(mCompositeDisposable) {
                                                    @Override
                                                    public void onSuccess(GroupMultMsgResponse response) {
                                                        if (response != null && response.getData() != null) {
                                                            // The whole response goes to the view's video
                                                            // callback; a reply without data is dropped.
                                                            mvpView.sendVideoMsgGroup(response);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String msg) {
                                                        mvpView.getFail(msg);
                                                    }

                                                    @Override
                                                    public void onFinish() {

                                                    }
                                                });
                                            } else {
                                                Log.d("Test", "upload cover error info : " + info.toString());
                                                mvpView.getFail(info.toString());
                                            }
                                        }
                                    }, null);
                                } else {
                                    // A failed video upload stops before any cover is chosen or
                                    // uploaded.
                                    Log.d("Test", "upload error info : " + info.toString());
                                    mvpView.getFail(info.toString());
                                }
                            }
                        }, null);
                    }
                }

                // A failed token request ends the chain before any upload.
                @Override
                public void onFailure(String msg) {
                    mvpView.getFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timed variant of sendImageMsg. Its token comes from imageToken scoped to "group_" plus the
     * group id, not from the fixed-argument token call.
     */
    public void sendTimeImageMsg(final String groupid, final String path, final String name, final String headImg, final long time) {
        try {
            addSubscription(apiStores.imageToken("group_" + groupid), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {

                @Override
                public void onSuccess(UploadTokenResponse response) {
                    // Without token data the chain ends without a view callback.
                    if (response != null && response.getData() != null) {
                        String token = response.getData().getToken();
                        File file = new File(path);
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        mvpView.showLoading();
                        // Same image upload manager as sendImageMsg.
                        QiniuUtils.getZ1Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    String data = response.optString("key");
                                    // The message carries the image key and the time value, and
                                    // the reply is a bare BaseEntity.
                                    addSubscription(apiStores.sendImageTimeMsgGroup(groupid, data, false, name, headImg, time), new ApiCallback<BaseEntity>(mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(BaseEntity response) {
                                            // Success reports through sendTimeMsgSuccess, as do
                                            // the other timed sends, while failures stay on
                                            // getImageFail.
                                            mvpView.sendTimeMsgSuccess(response);
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            mvpView.getImageFail(msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // A failed upload sends no message and reports the response
                                    // info text.
                                    mvpView.getImageFail(info.toString());
                                }
                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    mvpView.getImageFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timed variant of sendVideoMsg that also passes a length to the server along with the time
     * value.
     */
    public void sendTimeVideoMsg(final String groupid, final String path, final String cover, final String name, final String headImg, final long length, final long time) {
        try {
            addSubscription(apiStores.videoToken("group_" + groupid), new ApiCallback<UploadVideoTokenResponse>(mCompositeDisposable) {

                @Override
                public void onSuccess(UploadVideoTokenResponse response) {
                    if (response != null && response.getData() != null) {
                        String videotoken = response.getData().getVideotoken();
                        final String covertoken = response.getData().getCovertoken();
                        // Here loading is shown before the file object is built; the order has no
                        // effect on the upload.
                        mvpView.showLoading();
                        File file = new File(path);
                        Log.d("Test", "upload info file path : " + path);
                        Log.d("Test", "upload info : " + (file == null ? "null" : file.exists()));
                        // Video upload comes first, and the cover is picked and uploaded only
                        // after it succeeds.
                        QiniuUtils.getZ2Instance().put(file, null, videotoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    // Final because the nested cover handler uses it as the video
                                    // key in the message.
                                    final String data = response.optString("key");
                                    File coverfile;
                                    if (TextUtils.isEmpty(cover)) {//如果图片为空，截取第一帧为封面
                                        String imgPath = FileUtil.saveBitmap("journey", VideoThumbUtils.getVideoThumb(path));
                                        coverfile = new File(imgPath);
                                    } else {
                                        coverfile = new File(cover);
                                    }
                                    // As in sendVideoMsg, this check replaces a missing chosen
                                    // cover, whether supplied or saved, with a fresh thumbnail
                                    // from the video path.
                                    if (!coverfile.exists()) {//封面文件不存在时，截取第一帧为封面
                                        String imgPath = FileUtil.saveBitmap("journey", VideoThumbUtils.getVideoThumb(path));
                                        coverfile = new File(imgPath);
                                    }
                                    Log.d("Test", "upload cover info : " + (coverfile == null ? "null" : coverfile.exists()));
                                    // The cover token from the same token response is used.
                                    QiniuUtils.getZ2Instance().put(coverfile, null, covertoken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            if (info.isOK()) {
                                                String para = response.optString("key");
                                                // The request carries both keys, then length and
                                                // time in that order.
                                                addSubscription(apiStores.sendVideoTimeMsgGroup(groupid, data, para, false, name, headImg, length, time), new ApiCallback<BaseEntity>(mCompositeDisposable) {
                                                    @Override
                                                    public void onSuccess(BaseEntity response) {
                                                        // Success reports only the BaseEntity confirmation,
                                                        // not message data.
                                                        mvpView.sendTimeMsgSuccess(response);
                                                    }

                                                    @Override
                                                    public void onFailure(String msg) {
                                                        mvpView.getFail(msg);
                                                    }

                                                    @Override
                                                    public void onFinish() {

                                                    }
                                                });
                                            } else {
                                                Log.d("Test", "upload cover error info : " + info.toString());
                                                // A failed cover upload leaves the video stored but
                                                // sends no message.
                                                mvpView.getFail(info.toString());
                                            }
                                        }
                                    }, null);
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // A failed video upload skips the cover step entirely.
                                    mvpView.getFail(info.toString());
                                }
                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    mvpView.getFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timed variant of sendVoiceMsg that also sends a length with the time value. Sender details
     * come from Me.
     */
    public void sendTimeVoiceMsg(final String groupId, final String path, String one, String two, final long length, final long time) {
        try {
            addSubscription(apiStores.audioToken("group_" + groupId), new ApiCallback<UploadTokenResponse>(mCompositeDisposable) {

                @Override
                public void onSuccess(UploadTokenResponse response) {
                    if (response != null && response.getData() != null) {
                        // Here loading is shown as soon as token data is present, before the file
                        // is built.
                        mvpView.showLoading();
                        String token = response.getData().getToken();
                        final File file = new File(path);
                        Log.d("Test", "upload error info : " + (file == null ? "null" : file.exists()));
                        // Audio goes through the same upload manager as video.
                        QiniuUtils.getZ2Instance().put(file, null, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    String data = response.optString("key");
                                    // Sent only after the upload succeeds, with the storage key,
                                    // length and time.
                                    addSubscription(apiStores.sendTimeAudioMsgGroup(groupId, data, false, Me.getName(), Me.getHeadimage(), length, time), new ApiCallback<BaseEntity>(mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(BaseEntity response) {
                                            // Reports through sendTimeMsgSuccess like the other
                                            // timed sends.
                                            mvpView.sendTimeMsgSuccess(response);
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            mvpView.getFail(msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // On upload failure no message request is made, and the
                                    // response info text goes to getFail.
                                    mvpView.getFail(info.toString());
                                }
                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failed token request ends the chain before any upload.
                    mvpView.getFail(msg);
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
