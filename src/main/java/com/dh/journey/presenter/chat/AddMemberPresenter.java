/*
 * Presenter for group-chat member screens. It sends group invite, kick, owner-transfer, creation,
 * logo, friend-list and member-list requests through SocialReq, and reports each reply or failure
 * message to the attached AddMemberView. Every request goes through addSubscription with an
 * ApiCallback built on mCompositeDisposable, and every onFinish is empty. Setting a logo from a
 * local image is a three-step chain: sendImageMsg fetches an upload token, uploads the file with
 * the Qiniu SDK, then passes the stored URL to setGroupLogo. Group members from getGroupUser are
 * reshaped into a FriendListEntity, so the view receives them in the same form as friends.
 */
package com.dh.journey.presenter.chat;

import android.util.Log;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Image;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.FriendListEntity;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.entity.primsg.InviteGroupResponse;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.SocialReq;
import com.dh.journey.util.QiniuUtils;
import com.dh.journey.view.chat.AddMemberView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddMemberPresenter extends BasePresenter<AddMemberView, SocialReq> {

    /**
     * Binds the view and the SocialReq request interface; the mvpView and apiStores used below are
     * inherited from BasePresenter.
     */
    public AddMemberPresenter(AddMemberView addMemberView) {
        attachView(addMemberView, SocialReq.class);
    }

    //邀请好友加入群聊
    public void inviteInfoGroup(String groupId, String userIds, String invit, String info, final int showInfo) {
        // All five arguments are forwarded unchanged; showInfo is only passed on and not checked
        // here. On success the InviteGroupResponse goes to the view as received.
        addSubscription(apiStores.inviteInfoGroup(groupId, userIds, invit, info, showInfo), new ApiCallback<InviteGroupResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(InviteGroupResponse inviteGroupResponse) {
                mvpView.inviteInfoGroupSuccess(inviteGroupResponse);
            }

            @Override
            public void onFailure(String msg) {
                // Failure text is the operation name followed directly by the message, with no
                // separator, e.g. "timeout" reaches the view as "inviteInfoGrouptimeout".
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sets a group's logo from a local file path: it requests an upload token, uploads the file
     * under a generated key, then calls setGroupLogo with the resulting URL. The result reaches
     * the view only through setGroupLogo or getFail callbacks, never through a return value.
     */
    public void sendImageMsg(String profilePicFileName, String groupId) {
        try {
            addSubscription(apiStores.getUpLoadToken(1), new ApiCallback<UpLoadTokenEntity>(mCompositeDisposable) {

                @Override
                public void onSuccess(UpLoadTokenEntity upLoadTokenEntity) {
                    // The chain continues only when the code is "200" and a data payload is
                    // present. Any other token reply ends it without calling the view.
                    if ("200".equals(upLoadTokenEntity.getCode()) && upLoadTokenEntity != null && upLoadTokenEntity.getData() != null) {
                        UpLoadTokenEntity.dataBean dataBean = upLoadTokenEntity.getData();
                        File pngFile = new File(profilePicFileName);
                        // The storage key is the server-supplied prefix, then the current time in
                        // milliseconds, then the file's name. For example, prefix "img/", time
                        // 1234 and path "/sdcard/logo.png" give "img/1234logo.png". Uploads made
                        // at different milliseconds therefore get different keys.
                        String pic = dataBean.getPrefix() + System.currentTimeMillis() + pngFile.getName();
                        Log.d("Test", "upload error info : " + (pngFile == null ? "null" : pngFile.exists()));

                        // Uploads with the token from the same reply. The completion handler runs
                        // once, when the upload ends, whether it succeeded or failed.
                        QiniuUtils.newInstance().put(pngFile, pic, dataBean.getQiniuToken(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                String path = "";
                                if (info.isOK()) {
                                    // The public URL is the image host prefix plus the key the
                                    // storage service echoes back. If the response has no "key",
                                    // optString yields "" and the path is the bare prefix.
                                    path = Image.getImgPre() + response.optString("key");
                                    // A URL is handed to the server only after the upload reports
                                    // success.
                                    setGroupLogo(groupId, path);
                                } else {
                                    Log.d("Test", "upload error info : " + info.toString());
                                    // Sends the storage service's ResponseInfo text, tagged
                                    // "sendImageMsg", but only when a view is attached.
                                    if (mvpView != null) {
                                        mvpView.getFail("sendImageMsg" + info.toString());
                                    }
                                }
                            }
                        }, null);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (mvpView != null) {
                        mvpView.getFail("sendImageMsg" + msg);
                    }
                }

                @Override
                public void onFinish() {

                }
            });
        } catch (Exception e) {
            // An exception caught here is only printed, so the view gets no failure callback for
            // it.
            e.printStackTrace();
        }
    }

    /**
     * Sends a group id and an already-uploaded image URL to the server; this is also the last step
     * of sendImageMsg. The view receives the returned CreateGroupEntity, and failures carry the
     * "CreateGroup" tag.
     */
    public void setGroupLogo(String groupId, String url) {
        addSubscription(apiStores.setGroupLogo(groupId,url), new ApiCallback<CreateGroupEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(CreateGroupEntity createGroupEntity) {
                // A new group's logo is set after its screen has closed.
                if (mvpView != null) {
                    mvpView.setGroupLogo(createGroupEntity);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (mvpView != null) {
                    mvpView.getFail("CreateGroup" + msg);
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //创建群
    public void createGroup(String group_name, String invit_name, String logourl, String userIds, String notify, String info) {
        // Creates a group in one request from the name, inviter name, logo URL, member id string,
        // notify and info values. The server's CreateGroupEntity goes to getCreateGroup on the
        // view.
        addSubscription(apiStores.createGroup(group_name, invit_name, logourl, userIds, notify, info), new ApiCallback<CreateGroupEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(CreateGroupEntity createGroupEntity) {
                mvpView.getCreateGroup(createGroupEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("CreateGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void createTimeGroup(String group_name, String invit_name, String logourl, String userIds, String notify, String info, long time) {
        // Takes the same inputs as createGroup plus time, and sends them to a different endpoint
        // with a fixed 1 placed before the time. The reply is a SaveGroupEntity, delivered through
        // getCreateGroupTime, and failures share the "CreateGroup" tag.
        addSubscription(apiStores.createGroupTime(group_name, invit_name, logourl, userIds, notify, info, 1, time), new ApiCallback<SaveGroupEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SaveGroupEntity saveGroupEntity) {
                mvpView.getCreateGroupTime(saveGroupEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("CreateGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    //踢出群
    public void kickGroups(String groupId, String userIds, String invit, String info) {
        // Has the same argument shape and response type as inviteInfoGroup; success goes to
        // kickGroupsSuccess. Its failures are also tagged "inviteInfoGroup".
        addSubscription(apiStores.kickGroups(groupId, userIds, invit, info), new ApiCallback<InviteGroupResponse>(mCompositeDisposable) {
            @Override
            public void onSuccess(InviteGroupResponse inviteGroupResponse) {
                mvpView.kickGroupsSuccess(inviteGroupResponse);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    //设置群主
    public void setMaster(String group_id, String master_id, String invit, String info) {
        // Sends the new owner id for the group. Only a BaseEntity status comes back, and failures
        // use the "inviteInfoGroup" tag as well.
        addSubscription(apiStores.setMaster(group_id, master_id, invit, info), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity inviteGroupResponse) {
                mvpView.setMaster(inviteGroupResponse);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("inviteInfoGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    /**
     * Issues the same createGroup request with the same callbacks as createGroup, so both methods
     * lead to the same view update.
     */
    public void getCreateGroup(String group_name, String invit_name, String logourl, String userIds, String notify, String info) {

        addSubscription(apiStores.createGroup(group_name, invit_name, logourl, userIds, notify, info), new ApiCallback<CreateGroupEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(CreateGroupEntity createGroupEntity) {
                mvpView.getCreateGroup(createGroupEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFail("CreateGroup" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
    public void getFriendList() {
        // Fetches the friend list and passes it unchanged to getFriendListSuccess; failures are
        // tagged "FriendList".
        addSubscription(apiStores.getFriends(), new ApiCallback<FriendListEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(FriendListEntity friendListEntity) {
                mvpView.getFriendListSuccess(friendListEntity);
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
    public void getGroupUser(String id) {
        addSubscription(apiStores.getUsers(id), new ApiCallback<UserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UserEntity friendListEntity) {
                // The member list arrives as a UserEntity and is converted before it reaches the
                // view, so member and friend screens can share the FriendListEntity shape.
                mvpView.getGroupUser(toFriendListEntity(friendListEntity));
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
     * Copies code and msg, then maps each user, in order, to a DataBean with a false first flag,
     * uid, nickname, head image and a null last field. An empty user list gives an empty data
     * list. getData() must not be null, because the for-each loop dereferences it.
     */
    private FriendListEntity toFriendListEntity(UserEntity userEntity) {
        FriendListEntity friendListEntity = new FriendListEntity();
        friendListEntity.setCode(userEntity.getCode());
        friendListEntity.setMsg(userEntity.getMsg());
        List<FriendListEntity.DataBean> dataBeanList = new ArrayList<>();
        for (UserEntity.Data item : userEntity.getData()) {
            FriendListEntity.DataBean dataBean = new FriendListEntity.DataBean(false, item.getUid(), item.getNickname(), item.getHeadimg(), null);
            dataBeanList.add(dataBean);
        }

        friendListEntity.setData(dataBeanList);
        return friendListEntity;
    }

}
