/*
 * Drives a group's detail screen. Each public method sends one request on the SocialReq service in
 * apiStores to addSubscription, with an ApiCallback built on mCompositeDisposable. Its onSuccess
 * passes the reply to the matching GroupDetailsView method, and its onFailure calls getFialed with
 * a tag string naming the call. The constructor hands the view and SocialReq.class to attachView
 * before any request is made. sendImageMsg is the one chained path: it fetches an upload token,
 * uploads the image to Qiniu, then saves the resulting address as the group logo.
 */
package com.dh.journey.presenter.chat;

import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Image;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.NoDisturbingEntity;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.view.chat.GroupDetailsView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

/**
 * Description : 群详情
 */

public class GroupDetailsPresenter extends BasePresenter<GroupDetailsView, SocialReq> {
    public GroupDetailsPresenter(GroupDetailsView mvpView) {
        super.attachView(mvpView, SocialReq.class);
    }

    /**
     * Looks up users by the given string and returns the UserEntity to the view's getUsers;
     * failures carry the GET-USERS-- tag.
     */
    public void getUsers(String images) {
        addSubscription(apiStores.getUsers(images), new ApiCallback<UserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UserEntity userEntity) {
                mvpView.getUsers(userEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFialed("GET-USERS--" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the group's join-validation flag as given; the GroupListEntity reply goes to the
     * view's setJoinValidation.
     */
    public void setJoinValidation(String groupId, boolean joinValidation) {
        addSubscription(apiStores.setJoinValidation(groupId, joinValidation), new ApiCallback<GroupListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupListEntity groupListEntity) {
                mvpView.setJoinValidation(groupListEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFialed("SETGROUP-JoinValidation--" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Besides the group id, the exit request carries the values of Me.getHeadimage() and
     * Me.getName(), read at the moment of the call rather than kept on the presenter.
     */
    public void exitGroup(String groupId) {
        addSubscription(apiStores.exitGroup(groupId, Me.getHeadimage(), Me.getName()), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.exitGroup(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFialed("EXITGROUP--" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Passes shield and shieldStartTime to saveGroupType unchanged, with no range check here, so
     * the server decides which values it accepts; the SaveGroupEntity reply reaches the view's
     * saveGroupType.
     */
    public void setGroupType(String groupId,int shield,long shieldStartTime){
        addSubscription(apiStores.saveGroupType(groupId, shield, shieldStartTime), new ApiCallback<SaveGroupEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SaveGroupEntity saveGroupEntity) {
                mvpView.saveGroupType(saveGroupEntity);
            }

            @Override
            public void onFailure(String msg) {
                // This failure uses the same EXITGROUP-- tag as exitGroup, so the tag alone does
                // not tell the view which of the two calls failed.
                mvpView.getFialed("EXITGROUP--" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the no-disturb flag for the group; the NoDisturbingEntity reply goes to the view's
     * nodisturbing.
     */
    public void setGroupNoDisturbing(String groupId, boolean disturbing) {
        addSubscription(apiStores.setGroupNoDisturbing(groupId, disturbing), new ApiCallback<NoDisturbingEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(NoDisturbingEntity noDisturbingEntity) {
                mvpView.nodisturbing(noDisturbingEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFialed("EXITGROUP--" + msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Fetches the group's info as a GroupInfoResponse for the view's getGroupInfo.
     */
    public void getGroupInfo(String groupId) {
        addSubscription(apiStores.getGroupInfo(groupId), new ApiCallback<GroupInfoResponse>(mCompositeDisposable) {

            @Override
            public void onSuccess(GroupInfoResponse groupInfoResponse) {
                mvpView.getGroupInfo(groupInfoResponse);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFialed("EXITGROUP--" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Uses the same getUsers endpoint as getUsers above, but routes the result to getGroupUser and
     * tags failures FriendList, so the view receives member lookups through a separate callback.
     */
    public void getGroupUser(String member) {
        addSubscription(apiStores.getUsers(member), new ApiCallback<UserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UserEntity userEntity) {
                mvpView.getGroupUser(userEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFialed("FriendList" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Runs three asynchronous steps, each started only from the previous step's success callback:
     * token request, Qiniu upload, then setGroupLogo. The view hears of success only through
     * setGroupLogo, and of failure from whichever step failed.
     */
    public void sendImageMsg(final String ImagePath, final String groupId) {
        try {
            // Bucket 1 is passed unchanged to getUpLoadToken; the token reply supplies both the
            // key prefix and the Qiniu upload token.
            int bucket = 1;
            addSubscription(apiStores.getUpLoadToken(bucket), new ApiCallback<UpLoadTokenEntity>(mCompositeDisposable) {
                @Override
                public void onSuccess(UpLoadTokenEntity model) {
                    // The upload starts only when the reply exists, its code is the string "200"
                    // and it carries data. Any other reply ends the chain here without a call to
                    // the view.
                    if (model != null && "200".equals(model.getCode()) && model.getData() != null) {
                        UpLoadTokenEntity.dataBean data = model.getData();
                        File file = new File(ImagePath);
                        // The object key joins the server prefix, the current time in milliseconds
                        // and the file name. With prefix "p/", a clock reading of 1234 and the
                        // path /tmp/a.jpg, the key is "p/1234a.jpg", so repeated uploads of one
                        // file get different keys.
                        final String key = data.getPrefix() + System.currentTimeMillis() + file.getName();
                        Log.d("Test", "upload error info : " + ((file == null) ? "null" : file.exists()));
                        // The last argument to put is null; the result comes back only through the
                        // UpCompletionHandler.
                        QiniuUtils.newInstance().put(file, key, data.getQiniuToken(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // On success, the key read from Qiniu's JSON response, not the
                                // locally built key, is joined to Image.getImgPre() to form the
                                // logo address sent to the server.
                                if (info.isOK()) {
                                    JSONObject json = response;
                                    String imageKey = json.optString("key");
                                    String image = Image.getImgPre() + imageKey;

                                    // Qualified with GroupDetailsPresenter.this because this code
                                    // sits inside two anonymous classes. The qualification makes
                                    // the logo request go through the presenter's own
                                    // addSubscription, apiStores and mCompositeDisposable.
                                    GroupDetailsPresenter.this.addSubscription(GroupDetailsPresenter.this.apiStores.setGroupLogo(groupId, image), new ApiCallback<CreateGroupEntity>(GroupDetailsPresenter.this.mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(CreateGroupEntity createGroupEntity) {
                                            mvpView.setGroupLogo(createGroupEntity);
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            mvpView.getFialed("CreateGroup" + msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // An upload failure is reported to the view with the full
                                    // ResponseInfo text after the UploadImage tag.
                                    mvpView.getFialed("UploadImage" + info.toString());
                                }
                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failed token request is reported with the UploadToken tag, and no upload
                    // is attempted.
                    mvpView.getFialed("UploadToken" + msg);
                }

                @Override
                public void onFinish() {

                }
            });

        } catch (Exception e) {
            // Exceptions that reach this catch are only printed; the view gets no failure call for
            // them.
            e.printStackTrace();
        }
    }
}
