/*
 * Declares the chat and social HTTP API as a Retrofit service: friends, friend requests, groups
 * joined by invitation or directly, special care and blacklist, user-defined clusters of users,
 * profile lookups, moments with comments, likes, paging and visibility lists, upload tokens and
 * group info. Each method only describes one request, and a Retrofit instance turns the interface
 * into a working implementation. Every method returns an RxJava Observable, so nothing is sent
 * until a caller subscribes. All calls are GET requests with query parameters except
 * releaseMoments, which is a POST whose map entries still go in the URL query rather than in a
 * body.
 */
package com.dh.journey.net;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.chat.AddUserClusterEntity;
import com.dh.journey.model.chat.CheckFriendsEntity;
import com.dh.journey.model.chat.ClusterListEntity;
import com.dh.journey.model.chat.ClusterUserEntity;
import com.dh.journey.model.chat.FriendListEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.model.chat.SearchUserEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Relative paths here have no leading slash, so each is resolved under the base URL's path. Calls
 * whose replies only signal success or failure share the BaseEntity type.
 */
public interface ChatReq {

    /**
     * Sends no query parameters, so no argument of this call chooses whose friend list comes back.
     */
    @GET("user/getFriendsList")
    Observable<FriendListEntity> getFriends();

    /**
     * The uid argument becomes the only query value, e.g. getCommonlist("42") requests
     * social/group/getUserCommGroups?uid=42 and parses the reply into a GroupListEntity.
     */
    @GET("social/group/getUserCommGroups")
    Observable<GroupListEntity> getCommonlist(@Query("uid") String uid);

    /**
     * The members of the group are parsed into a single UserEntity, not a list type, so that class
     * must match the whole member reply.
     */
    @GET("social/group/members")
    Observable<UserEntity> getUsers(@Query("groupId") String groupId);


    /**
     * Asks about the relation with the user given as findUserId; the caller's side of the pair is
     * not passed as a parameter.
     */
    @GET("user/checkFriendsRelation")
    Observable<CheckFriendsEntity> checkFriendsRelation(@Query("findUserId") String findUserId);

    /*查询用户*/
    @GET("user/searchUser")
    Observable<SearchUserEntity> searchUser(@Query("mobile") String mobile, @Query("roadId") String roadId);

    /**
     * Takes no arguments; pending friend requests come back as a QuaryFriendApplyEntity.
     */
    @GET("user/queryAddFriendApplyMsg")
    Observable<QuaryFriendApplyEntity> quaryFriendApply();

    /**
     * Parses into MySelf, the same model used for getUserBaseInfo and getUserMomentInfo, so a
     * change to that class affects all three endpoints.
     */
    @GET("user/queryUser")
    Observable<MySelf> getUserData(@Query("userId") String userId);


    /**
     * addWay is a primitive int, so it is always sent, while Retrofit leaves a null String
     * argument out of the query; e.g. addFriendApply("7", "hi", 1) yields
     * friendUserId=7&applyContent=hi&addWay=1.
     */
    @GET("user/addFriendApply")
    Observable<BaseEntity> addFriendApply(@Query("friendUserId") String friendUserId,
                                          @Query("applyContent") String applyContent,
                                          @Query("addWay") int addWay);

    /**
     * Goes to the processFriendApply endpoint, and only the processStatus the caller passes sets
     * the outcome, so this method can carry any status, not just an acceptance.
     */
    @GET("user/processFriendApply")
    Observable<BaseEntity> acceptFriendApply(@Query("applyUserId") String applyUserId,
                                             @Query("processStatus") int processStatus);


    /**
     * Joins through social/group/beInvited, sending the inviter's id along with the group and the
     * join way.
     */
    @GET("social/group/beInvited")
    Observable<BaseEntity> addGroupByQrCode(@Query("groupId") String groupId,
                                            @Query("inviterId") String inviterId,
                                            @Query("joinWay") int joinWay);
    /**
     * Joins through social/group/join with no inviter; the joining user's avatar and nickname are
     * sent instead, the nickname under the query name nickname even though the Java parameter is
     * called nick.
     */
    @GET("social/group/join")
    Observable<BaseEntity> addGroupByQrCodeNo(@Query("groupId") String groupId,
                                              @Query("headimg") String headimg,
                                              @Query("nickname") String nick,
                                              @Query("joinWay") int joinWay);

    //添加特别关心
    @GET("user/addEspeciallyCare")
    Observable<BaseEntity> addEspeciallyCare(@Query("friendsUserId") String userId);

    //取消关心
    @GET("user/cancelEspeciallyCare")
    Observable<BaseEntity> cancelEspeciallyCare(@Query("friendsUserId") String userId);

    //拉入黑名单
    @GET("user/addUserToBlackList")
    Observable<BaseEntity> joinBlackList(@Query("blockUserId") String userId);

    //移除黑名单
    @GET("user/delUserFromBlackList")
    Observable<BaseEntity> delFromBlackList(@Query("blockUserId") String userId);

    //添加集群
    @GET("user/addUserGroup")
    Observable<AddUserClusterEntity> createUserCluster(@Query("groupName") String groupName);

    //添加用户到用户集群
    @GET("user/addUserToUserGroup")
    Observable<BaseEntity> addUserToCluster(@Query("userGroupId") String groupId,
                                            @Query("addUserId") String userId);

    //从用户集群中移除用户
    @GET("user/removeUserFromUserGroup")
    Observable<BaseEntity> removeUserFromCluster(@Query("userGroupId") String groupId,
                                                 @Query("removeUserId") String userId);

    //更新用户集群名称
    @GET("user/updateUserGroup")
    Observable<BaseEntity> updateCluster(@Query("groupId") String groupId,
                                         @Query("groupName") String groupName);

    //获取用户集群的用户列表
    @GET("user/getUserFromUserGroup")
    Observable<ClusterUserEntity> getUserFromCluster(@Query("userGroupId") String groupId);

    //列出用户所属的集群
    @GET("user/listUserGroupByUserId")
    Observable<ClusterListEntity> clusterList();

    //删除集群
    @GET("user/deleteUserGroupById")
    Observable<BaseEntity> removeCluster(@Query("userGroupId") String groupId);

    //删除好友
    @GET("user/delFriend")
    Observable<BaseEntity> deleteFriend(@Query("friendUserId") String userId);

    //设置黑名单
    @GET("user/addUserToBlackList")
    Observable<BaseEntity> addUserToBlackList(@Query("blockUserId") String blockUserId);

    //消息提醒设置
    @GET("user/updateMsgRemind")
    Observable<BaseEntity> getUpdateUserRemind(@Query("msgRemind") int msgRemind,
                                               @Query("id") long id);


    //取消黑名单
    @GET("user/delUserFromBlackList")
    Observable<BaseEntity> delUserFromBlackList(@Query("blockUserId") String blockUserId);

    //获取个人信息
    @GET("user/queryUserBaseInfo")
    Observable<MySelf> getUserBaseInfo(@Query("userId") String userId);

    //获取朋友圈个人信息
    @GET("user/queryUserMomentInfo")
    Observable<MySelf> getUserMomentInfo(@Query("userId") String userId);

    //添加朋友圈评论
    @GET("moments/commentMoments")
    Observable<BaseEntity> commentMoments(@Query("momentsId") String momentsId,
                                          @Query("content") String content,
                                          @Query("replyUserId") String replyUserId);

    //删除评论
    @GET("moments/deleteMomentsComment")
    Observable<BaseEntity> deleteMomentsComment(@Query("momentsId") String momentsId,
                                                @Query("commentId") String commentId);
    //删除单个或多个朋友圈
    @GET("moments/delMoments")
    Observable<BaseEntity> delMoments(@Query("momentsId") String momentsId);

    //点赞朋友圈
    @GET("moments/praiseMoments")
    Observable<BaseEntity> praiseMoments(@Query("momentsId") String momentsId,
                                         @Query("praiseStatus") String praiseStatus);

    //查询公开朋友圈
    @GET("moments/queryPersonalPublicMoments")
    Observable<MomentsEntity> quaryMoments(@Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    //查询个人朋友圈
    @GET("moments/queryPersonalPrivateMoments")
    Observable<MomentsEntity> quaryMyselfMoments(@Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    //查询好友朋友圈
    @GET("moments/queryUserMoments")
    Observable<MomentsEntity> quaryMomentsById(@Query("friendUserId") String friendUserId,
                                               @Query("pageNum") int pageNum, @Query("numPerPage") int numPerPage);

    /*发布朋友圈*/
    @POST("moments/releaseMoments")
    Observable<BaseEntity> releaseMoments(@QueryMap Map<String, String> stringStringMap);

    /*发布朋友圈*/
    @GET("moments/releaseMoments")
    Observable<BaseEntity> releastMoments(@Query("content") String content,
                                          @Query("image") String image,
                                          @Query("video") String video,
                                          @Query("videoThumbnail") String videoThumbnail,
                                          @Query("voice") String voice,
                                          @Query("locationName") String locationName,
                                          @Query("locationAddress") String locationAddress,
                                          @Query("coordinate") String coordinate,
                                          @Query("permissionType") int permissionType,
                                          @Query("permissionUserIds") String permissionUserIds);

    //禁止对谁谁看
    @GET("moments/momentsPermissionDelUser")
    Observable<BaseEntity> momentsPermissionDel(@Query("permissionType") String permissionType,
                                                @Query("userId") String userId);

    //对谁观看
    @GET("moments/momentsPermissionAddUser")
    Observable<BaseEntity> momentsPermissionadd(@Query("permissionType") String permissionType,
                                                @Query("userId") String userId);

    //获取七牛云上传凭证
    @GET("upload/getQiniuUploadToken")
    Observable<UpLoadTokenEntity> getUpLoadToken(@Query("type") int type);

    //上传朋友圈背景
    @GET("user/MomentsBackgroud")
    Observable<BaseEntity> uploadBackground(@Query("background") String background);

    //获取群信息
    @GET("social/group/info")
    Observable<GroupInfoResponse> getGroupInfo(@Query("groupId") String groupId);
}
