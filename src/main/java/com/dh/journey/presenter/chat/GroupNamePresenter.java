/*
 * Backs the editor for group name and settings: setters for the name, a nickname, the notice text
 * and the group type, plus a member lookup, a logo upload and a group invitation. Each request
 * goes through SocialReq with an ApiCallback on mCompositeDisposable. Successful replies go to the
 * matching GroupNameView method, and every failure goes to onFailed with a tag string. Apart from
 * the constructor, which attaches the view with SocialReq.class, the methods keep no state of
 * their own and can be called in any order. sendImageMsg alone chains a token request, a Qiniu
 * upload and setGroupLogo.
 */
package com.dh.journey.presenter.chat;

import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Image;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.NickNameEntity;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.entity.primsg.InviteGroupResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.view.chat.GroupNameView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

/**
 * Description : 群名称设置
 */

public class GroupNamePresenter extends BasePresenter<GroupNameView,SocialReq> {
    public GroupNamePresenter(GroupNameView mvpView) {
        super.attachView(mvpView,SocialReq.class);
    }

    /**
     * Sends the new name unchanged; the GroupListEntity reply reaches setGroupName, and a failure
     * uses the SETGROUP-NAME-- tag.
     */
    public void setGroupName(String groupId,String name){
        addSubscription(apiStores.setGroupName(groupId,name), new ApiCallback<GroupListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupListEntity groupListEntity) {
                mvpView.setGroupName(groupListEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onFailed("SETGROUP-NAME--"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Sends the nickname through setGroupNickName; the NickNameEntity reply goes to the view's
     * setGroupNickName, and a failure uses the same SETGROUP-NAME-- tag as the name setter.
     */
    public void setGroupoNickName(String groupId,String name){
        addSubscription(apiStores.setGroupNickName(groupId,name), new ApiCallback<NickNameEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(NickNameEntity nickNameEntity) {
                mvpView.setGroupNickName(nickNameEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onFailed("SETGROUP-NAME--"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Calls the setGroupNation endpoint but reports success to the view's setGroupNotice, so that
     * view method is the one handling this reply.
     */
    public void setGroupoNation(String groupId,String name){
        addSubscription(apiStores.setGroupNation(groupId,name), new ApiCallback<GroupListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(GroupListEntity groupListEntity) {
                mvpView.setGroupNotice(groupListEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onFailed("SETGROUP-NAME--"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Passes type and time straight to saveGroupType; the reply goes to saveGroupType, and a
     * failure carries the EXITGROUP-- tag.
     */
    public void setGroupType(String groupId,int type,long time){
        addSubscription(apiStores.saveGroupType(groupId, type, time), new ApiCallback<SaveGroupEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SaveGroupEntity saveGroupEntity) {
                mvpView.saveGroupType(saveGroupEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onFailed("EXITGROUP--"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Member lookup on the getUsers endpoint; the UserEntity goes to getGroupUser, and a failure
     * uses the FriendList tag.
     */
    public void getGroupUser(String member){
        addSubscription(apiStores.getUsers(member), new ApiCallback<UserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UserEntity userEntity) {
                mvpView.getGroupUser(userEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onFailed("FriendList"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Follows the same three-step logo flow as GroupDetailsPresenter.sendImageMsg, but reports
     * through onFailed and tags a token failure UpLoadToken.
     */
    public void sendImageMsg(final String ImagePath, final String groupId) {
        try {
            int bucket = 1;
            addSubscription(apiStores.getUpLoadToken(bucket), new ApiCallback<UpLoadTokenEntity>(mCompositeDisposable) {
                @Override
                public void onSuccess(UpLoadTokenEntity model) {
                    // Only a non-null reply whose code is "200" and which carries data leads to an
                    // upload; any other reply stops here and the view is not told.
                    if (model != null && "200".equals(model.getCode()) && model.getData() != null) {
                        UpLoadTokenEntity.dataBean data = model.getData();
                        File file = new File(ImagePath);
                        // The key is prefix + milliseconds + file name: prefix "g/", time 99 and
                        // file b.png give "g/99b.png".
                        final String key = data.getPrefix() + System.currentTimeMillis() + file.getName();
                        Log.d("Test", "upload error info : " + ((file == null) ? "null" : file.exists()));
                        QiniuUtils.newInstance().put(file, key, data.getQiniuToken(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    JSONObject json = response;
                                    // The saved address is built from the key returned in the
                                    // upload response, joined to Image.getImgPre().
                                    String imageKey = json.optString("key");
                                    String image = Image.getImgPre() + imageKey;
                                    // The outer-class qualification reaches the presenter's
                                    // addSubscription, apiStores and mCompositeDisposable from
                                    // inside the nested anonymous handlers.
                                    GroupNamePresenter.this.addSubscription(GroupNamePresenter.this.apiStores.setGroupLogo(groupId, image), new ApiCallback<CreateGroupEntity>(GroupNamePresenter.this.mCompositeDisposable) {
                                        @Override
                                        public void onSuccess(CreateGroupEntity createGroupEntity) {
                                            mvpView.setGroupLogo(createGroupEntity);
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            mvpView.onFailed("CreateGroup" + msg);
                                        }

                                        @Override
                                        public void onFinish() {

                                        }
                                    });
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // The ResponseInfo text goes to the view after the UploadImage
                                    // tag.
                                    mvpView.onFailed("UploadImage" + info.toString());
                                }
                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    mvpView.onFailed("UpLoadToken" + msg);
                }

                @Override
                public void onFinish() {

                }
            });

        } catch (Exception e) {
            // Exceptions caught here are printed and swallowed; no onFailed call follows.
            e.printStackTrace();
        }
    }

    /**
     * Forwards all seven arguments to inviteInfoGroup, with a fixed 1 inserted between GroupName
     * and GroupIcon. The InviteGroupResponse goes to inviteInfoGroupSuccess, and a failure uses
     * the inviteInfoGroup tag.
     */
    public void inviteInfoGroup(String groupId, String senderId, String invitees, String GroupName, String GroupIcon, String roomName, String context){
        addSubscription(apiStores.inviteInfoGroup(groupId,senderId,invitees,GroupName,1,GroupIcon,roomName,context), new ApiCallback<InviteGroupResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(InviteGroupResponse all) {
                mvpView.inviteInfoGroupSuccess(all);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.onFailed("inviteInfoGroup"+msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
