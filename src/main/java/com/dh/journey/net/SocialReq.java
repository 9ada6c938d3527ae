/*
 * Declares a Retrofit service for the social and chat backend. Each method maps to one HTTP GET on
 * a path relative to the client's base URL and sends every argument as a URL query parameter. Each
 * result arrives as an RxJava Observable of the named model type. The calls cover upload tokens;
 * private, public and group messages; scheduled messages; offline fetches, read marks and recalls;
 * call setup and hang-up; group administration; and friend, block-list and account queries. Media
 * sends pass storage keys rather than file bytes. The interface holds no state, and Retrofit
 * builds its implementation at runtime.
 */
package com.dh.journey.net;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.chat.AppNoticeBean;
import com.dh.journey.model.chat.CreateGroupEntity;
import com.dh.journey.model.chat.FriendListEntity;
import com.dh.journey.model.chat.GroupListEntity;
import com.dh.journey.model.chat.NickNameEntity;
import com.dh.journey.model.chat.NoDisturbingEntity;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.chat.RtcCheckBean;
import com.dh.journey.model.chat.SaveGroupEntity;
import com.dh.journey.model.chat.TimeListAllEntity;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.model.entity.primsg.GroupMembers;
import com.dh.journey.model.entity.primsg.GroupMultMsgResponse;
import com.dh.journey.model.entity.primsg.InviteGroupResponse;
import com.dh.journey.model.entity.primsg.JoinGroupResponse;
import com.dh.journey.model.entity.primsg.MultimediaMsgResponse;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.model.entity.primsg.SendGroupMsgResponse;
import com.dh.journey.model.entity.primsg.SendMsgResponse;
import com.dh.journey.model.entity.primsg.SingleInviteResponse;
import com.dh.journey.model.qiniu.UploadTokenResponse;
import com.dh.journey.model.qiniu.UploadVideoTokenResponse;
import com.dh.journey.ui.activity.rtc.CallBean;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;
import com.dh.journey.ui.test.IntegralRecordAllBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit sends a request when the returned Observable is subscribed, and omits any query
 * parameter whose value is null. Primitive long, int and boolean arguments go out as their string
 * form. Parameters carrying several ids, such as users and msgIds, take one string that the caller
 * has already joined. Some paths have more than one method. social/group/members returns
 * UserEntity or GroupMembers, social/group/invite and social/group/kick take different parameter
 * sets, and setMaster and setGroupMaster are the same call. The readedMsgFri and readedMsgPub
 * overloads reach the read endpoints with a msgIds string or the recall endpoints with four
 * arguments.
 */
public interface SocialReq {

    /**
     * ====================== 获取上传token
     */
    @GET("social/qiniu/uploadToken")
    Observable<UploadTokenResponse> imageUploadToken(@Query("type") String addType);

    /**
     * ====================== 获取七牛上传token
     * /upload/getQiniuUploadToken
     */
    @GET("upload/getQiniuUploadToken")
    Observable<UpLoadTokenEntity> getUpLoadToken(@Query("type") int type);

    /**
     * ====================== 上传语音文件
     *
     * @param addType dstuid String 目标用户ID
     */
    @GET("social/qiniu/audioUploadToken")
    Observable<UploadTokenResponse> audioToken(@Query("dstuid") String addType);

    /**
     * ====================== 上传图片文件
     *
     * @param addType dstuid String 目标用户ID
     */
    @GET("social/qiniu/imageUploadToken")
    Observable<UploadTokenResponse> imageToken(@Query("dstuid") String addType);

    /**
     * ====================== 上传视频文件
     *
     * @param addType dstuid String 目标用户ID
     */
    @GET("social/qiniu/videoUploadToken")
    Observable<UploadVideoTokenResponse> videoToken(@Query("dstuid") String addType);

    /**
     * ====================== 发送私聊普通消息
     *
     * @param addType dstuid String 目标用户ID
     * @param msg     String 消息内容
     */
    @GET("social/sendMsgFri")
    Observable<SendMsgResponse> sendNormalMsgFri(@Query("dstuid") String addType, @Query("msg") String msg, @Query("nickname") String nickName, @Query("headimg") String headimg);

    /**
     * ====================== 发送公共普通消息
     *
     * @param addType dstuid String 目标用户ID
     * @param msg     String 消息内容
     */
    @GET("social/sendMsgPub")
    Observable<SendMsgResponse> sendNormalMsgPub(@Query("dstuid") String addType, @Query("msg") String msg, @Query("nickname") String nickName, @Query("headimg") String headimg);

    /**
     * ====================== 发送私聊图片/短视频消息
     * <p>
     * dstuid String 目标用户ID
     * key String 七牛云存储的key
     * compression Bool 对于视频类消息，是否是压缩视频
     *
     * @param addType dstuid String 目标用户ID
     */
    @GET("social/sendImageMsgFri")
    Observable<MultimediaMsgResponse> sendImageMsgFri(@Query("dstuid") String addType, @Query("key") String keys, @Query("compression") boolean isCompression, @Query("nickname") String nickName, @Query("headimg") String headImage);

    /**
     * ====================== 发送定时私聊消息
     * String 目标用户ID
     * String 消息内容
     * time
     */
    @GET("social/timing/sendMsgFri")
    Observable<BaseEntity> sendTimeNormalMsgFri(@Query("dstuid") String addType, @Query("msg") String msg, @Query("nickname") String nickName, @Query("headimg") String headimg, @Query("time") long sendTime);

    /**
     * ========== 发送定时私聊图片消息
     * <p>
     * /social/timing/sendImageMsgFri
     */
    @GET("social/timing/sendImageMsgFri")
    Observable<BaseEntity> sendTimeImageMsgFri(@Query("dstuid") String dstuid, @Query("key") String keys, @Query("compression") boolean isCompression, @Query("nickname") String nickName, @Query("headimg") String headImage, @Query("time") long sendTime);

    /**
     * ========== 发送定时私聊视频消息
     * <p>
     * /social/timing/sendVideoMsgFri
     */
    @GET("social/timing/sendVideoMsgFri")
    Observable<BaseEntity> sendTimeVideoMsgFri(@Query("dstuid") String dstuid, @Query("key") String videoKeys, @Query("coverkey") String coverkeys, @Query("compression") boolean isCompression,
                                               @Query("nickname") String nickName, @Query("headimg") String headImage, @Query("duration") long durations, @Query("time") long sendTime);

    /**
     * ========== 发送定时私聊语音消息
     * <p>
     * /social/timing/sendAudioMsgFri
     */
    @GET("social/timing/sendAudioMsgFri")
    Observable<MultimediaMsgResponse> sendTimeAudioMsgFri(@Query("dstuid") String dstuid, @Query("key") String videoKeys, @Query("compression") boolean isCompression,
                                                          @Query("nickname") String nickName, @Query("headimg") String headImage, @Query("duration") long durations, @Query("time") long sendTime);

    /**
     * ====================== 获取用户发送定时消息列表
     */
    @GET("social/timing/getAllMsgByUid")
    Observable<TimeListAllEntity> getAllTimeMsg();

    /**
     * ==========  删除用户定时消息列表
     */
    @GET("social/timing/delMsgByUser")
    Observable<BaseEntity> deleteTimeMsgall();

    /**
     * ==========  删除对应 用定时消息列表
     */
    @GET("social/timing/delMsgById")
    Observable<BaseEntity> deleteTimeMsgById(@Query("id") long id);


    /**
     * ====================== 发送私聊语音消息
     */
    @GET("social/sendAudioMsgFri")
    Observable<MultimediaMsgResponse> sendAudioMsgFri(@Query("dstuid") String addType, @Query("key") String keys, @Query("compression") boolean isCompression, @Query("nickname") String nickName, @Query("headimg") String headImage, @Query("duration") long durations);

    /**
     * ====================== 发送私聊视频消息
     */
    @GET("social/sendVideoMsgFri")
    Observable<MultimediaMsgResponse> sendVideoMsgFri(@Query("dstuid") String addType, @Query("key") String videoKeys, @Query("coverkey") String coverkeys, @Query("compression") boolean isCompression,
                                                      @Query("nickname") String nickName, @Query("headimg") String headImage, @Query("duration") long durations);

    /**
     * ====================== 发送用户名片
     */
    @GET("social/sendUserCard")
    Observable<MultimediaMsgResponse> sendCard(@Query("dstuid") String addType, @Query("compression") boolean isCompression,
                                               @Query("nickname") String nickName, @Query("headimg") String headImage, @Query("cardUserId") String cardUserId);

    /**
     * ====================== 发送位置信息
     */
    @GET("social/sendLocation")
    Observable<MultimediaMsgResponse> sendLocation(@Query("dstuid") String addType, @Query("compression") boolean isCompression,
                                                   @Query("nickname") String nickName, @Query("headimg") String headImage, @Query("location") String location);

    /**
     * ====================== 发送公共图片/短视频消息
     */
    @GET("social/sendImageMsgPub")
    Observable<MultimediaMsgResponse> sendImageMsgPub(@Query("dstuid") String addType, @Query("key") String keys, @Query("compression") boolean isCompression, @Query("nickname") String nickName, @Query("headimg") String headImage);

    /**
     * ====================== 发送公共语音消息
     */
    @GET("social/sendAudioMsgPub")
    Observable<MultimediaMsgResponse> sendAudioMsgPub(@Query("dstuid") String addType, @Query("key") String keys, @Query("compression") boolean isCompression, @Query("nickname") String nickName, @Query("headimg") String headImage, @Query("duration") long durations);

    /**
     * ====================== 发送公共视频消息
     */
    @GET("social/sendVideoMsgPub")
    Observable<MultimediaMsgResponse> sendVideoMsgPub(@Query("dstuid") String addType, @Query("key") String videoKeys, @Query("coverkey") String coverkeys, @Query("compression") boolean isCompression,
                                                      @Query("nickname") String nickName, @Query("headimg") String headImage, @Query("duration") long durations);

    /**
     * ====================== 获取消息列表
     * /social/getFriOfflineMsg
     */
    @GET("social/getFriOfflineMsg")
    Observable<PriMsgResponse> getFriOfflineMsg();

    /**
     * ====================== 获取公共消息列表
     * /social/getPubOfflineMsg
     */
    @GET("social/getPubOfflineMsg")
    Observable<PriMsgResponse> getPubOfflineMsg();


    /**
     * ====================== 获取群聊消息列表
     * /social/group/getOfflineMsg
     */
    @GET("social/group/getOfflineMsg")
    Observable<PriMsgResponse> getOfflineMsgGroup();

    /**
     * ====================== 已读消息
     * /social/readmsgfri
     */
    @GET("social/readmsgfri")
    Observable<BaseEntity> readedMsgFri(@Query("msgIds") String msgIds);

    /**
     * ====================== 已读公共消息
     * /social/readmsgpub
     */
    @GET("social/readmsgpub")
    Observable<BaseEntity> readedMsgPub(@Query("msgIds") String msgIds);

    /**
     * ====================== 撤回消息
     * /social/recallMsgFri
     */
    @GET("social/recallMsgFri")
    Observable<RecallGroupMsgEntity> readedMsgFri(@Query("dstuid") String dstId, @Query("sendtime") long sendTime, @Query("msgId") long msgId, @Query("msg") String msg);

    /**
     * ====================== 撤回公共消息
     * /social/recallMsgPub
     */
    @GET("social/recallMsgPub")
    Observable<RecallGroupMsgEntity> readedMsgPub(@Query("dstuid") String dstId, @Query("sendtime") long sendTime, @Query("msgId") long msgId, @Query("msg") String msg);


    /**
     * ====================== 获取商城资源上传token
     * /upload/getMallResToken
     */
    @GET("upload/getMallResToken")
    Observable<UploadTokenResponse> imageUploadh5Token(@Query("key") String addType);

    /**
     * ====================== 更新成长值参数
     * /user/dayValidChat
     * dstUserId	String	目标用户id
     */
    @GET("user/dayValidChat")
    Observable<BaseEntity> userIntegral(@Query("dstUserId") String dstId, @Query("userId") String userId);

    /**
     * ====================== 显示私密
     * /user/queryUserBlackList
     */
    @GET("user/queryUserBlackList")
    Observable<BlackListEntity> showPrivateBlack();

    /**
     * ====================== 聊天将用户从黑名单中删除
     * /user/delUserFromBlackList
     */
    @GET("user/delUserFromBlackList")
    Observable<BaseEntity> delUserFromBlackList(@Query("blockUserId") String userId);

    /**
     * ====================== 微博将用户从黑名单中删除
     * /weibo/delUserFromBlackList
     */
    @GET("weibo/delUserFromBlackList")
    Observable<BaseEntity> removeFromBlackList(@Query("blockUserId") String userId);


    /**
     * ====================== 获取系统公告内容
     * /base/conf
     */
    @GET("base/conf")
    Observable<AppNoticeBean> getAppNotice();


    /**
     * ====================== 验证用户推送消息
     * /app/v1/login
     */
    @GET("app/v1/login")
    Observable<RTCAuthInfo> rtcCkeck(@Query("room") String room, @Query("user") String user, @Query("passwd") String passwd);


    /**
     * ====================== 申请视频通话
     * /social/callVideo
     */

    @GET("social/callVideo")
    Observable<CallBean> rtcCallVideo(@Query("dstuid") String dstuid,
                                      @Query("nickname") String nickname,
                                      @Query("headimg") String url,
                                      @Query("msgType") String msgType,
                                      @Query("msg") String msg,
                                      @Query("room") String room,
                                      @Query("user") String user,
                                      @Query("password") String passwd,
                                      @Query("AppID") String appId,
                                      @Query("UserID") String userId,
                                      @Query("Nonce") String nonce,
                                      @Query("Timestamp") String Timestamp,
                                      @Query("aliRtcToken") String aliRtcToken,
                                      @Query("GSLB") String gslb,
                                      @Query("TURN") String turn,
                                      @Query("timestamp1") String timestamp1,
                                      @Query("extMsg") String extMsg);

    /**
     * ====================== 申请语音通话
     * /social/callVoice
     */

    @GET("social/callVoice")
    Observable<CallBean> rtcCallvoice(@Query("dstuid") String dstuid,
                                      @Query("nickname") String nickname,
                                      @Query("headimg") String url,
                                      @Query("msgType") String msgType,
                                      @Query("msg") String msg,
                                      @Query("room") String room,
                                      @Query("user") String user,
                                      @Query("password") String passwd,
                                      @Query("AppID") String appId,
                                      @Query("UserID") String userId,
                                      @Query("Nonce") String nonce,
                                      @Query("Timestamp") String Timestamp,
                                      @Query("aliRtcToken") String aliRtcToken,
                                      @Query("GSLB") String gslb,
                                      @Query("TURN") String turn,
                                      @Query("timestamp1") String timestamp1,
                                      @Query("compression") boolean compression,
                                      @Query("extMsg") String extMsg);


    /**
     * ====================== 挂断视频通话
     * /social/hangUpVideo
     */
    @GET("social/hangUpVideo")
    Observable<RtcCheckBean> rtcHangUpVideo(@Query("dstuid") String dstuid,
                                            @Query("nickname") String nickname,
                                            @Query("headimg") String url,
                                            @Query("msgType") String msgType,
                                            @Query("msg") String msg,
                                            @Query("room") String room,
                                            @Query("user") String user,
                                            @Query("password") String passwd,
                                            @Query("AppID") String appId,
                                            @Query("UserID") String userId,
                                            @Query("Nonce") String nonce,
                                            @Query("Timestamp") String Timestamp,
                                            @Query("aliRtcToken") String aliRtcToken,
                                            @Query("GSLB") String gslb,
                                            @Query("TURN") String turn,
                                            @Query("timestamp1") String timestamp1,
                                            @Query("duration") int duration,
                                            @Query("extMsg") String extMsg);

    /**
     * ====================== 挂断语音通话
     * /social/hangUpVoice
     */
    @GET("social/hangUpVoice")
    Observable<RtcCheckBean> rtcHangUpVoice(@Query("dstuid") String dstuid,
                                            @Query("nickname") String nickname,
                                            @Query("headimg") String url,
                                            @Query("msgType") String msgType,
                                            @Query("msg") String msg,
                                            @Query("room") String room,
                                            @Query("user") String user,
                                            @Query("password") String passwd,
                                            @Query("AppID") String appId,
                                            @Query("UserID") String userId,
                                            @Query("Nonce") String nonce,
                                            @Query("Timestamp") String Timestamp,
                                            @Query("aliRtcToken") String aliRtcToken,
                                            @Query("GSLB") String gslb,
                                            @Query("TURN") String turn,
                                            @Query("timestamp1") String timestamp1,
                                            @Query("duration") int duration,
                                            @Query("extMsg") String extMsg);


    /**
     * ====================== 新建群组
     * /social/group/create
     */
    @GET("social/group/create")
    Observable<CreateGroupEntity> createGroup(@Query("users") String users,
                                              @Query("createName") String name,
                                              @Query("createHeadimg") String createHeadimg,
                                              @Query("logo") String logo,
                                              @Query("name") String addType,
                                              @Query("slogan") String slogan);

    /**
     * ====================== 新建临时群组
     * /social/group/createTemp
     */
    @GET("social/group/createTemp")
    Observable<SaveGroupEntity> createGroupTime(@Query("users") String users,
                                                 @Query("createName") String name,
                                                 @Query("createHeadimg") String createHeadimg,
                                                 @Query("logo") String logo,
                                                 @Query("name") String addType,
                                                 @Query("slogan") String slogan,
                                                 @Query("type") int dueType,
                                                 @Query("dueDate") long dueDate);
    /**
     * ====================== 保存群组消失时间
     * /social/group/setGroupType
     */
    @GET("social/group/setGroupType")
    Observable<SaveGroupEntity> saveGroupType(@Query("groupId") String groupId,
                                              @Query("type") int type,
                                              @Query("dueDate") long dueDate);

    /**
     * ====================== 设置群头像
     * /social/group/setGroupLogo
     */
    @GET("social/group/setGroupLogo")
    Observable<CreateGroupEntity> setGroupLogo(@Query("groupId") String groupId,
                                               @Query("logo") String logo);


    /**
     * ====================== 获取临时群组列表
     * /social/group/getUserTempGroups
     */
    @GET("social/group/getUserTempGroups")
    Observable<GroupListEntity> getShortUserGroups();

    /**
     * ====================== 获群组列表
     * /social/group/getUserGroups
     */
    @GET("social/group/getUserGroups")
    Observable<GroupListEntity> getUserGroups();

    /**
     * ====================== 获取好友列表
     * /user/getFriendsList
     */
    @GET("user/getFriendsList")
    Observable<FriendListEntity> getFriends();


    /**
     * ====================== 获取群成员列表
     * /social/group/members
     */
    @GET("social/group/members")
    Observable<UserEntity> getUsers(@Query("groupId") String groupId);

    /**
     * ====================== 获取群成员列表
     * /social/group/members
     */
    @GET("social/group/members")
    Observable<GroupMembers> getMembers(@Query("groupId") String groupId);

    /**
     * ====================== 好友邀请列表
     * /social/group/inviteSingle
     */
    @GET("social/group/inviteSingle")
    Observable<SingleInviteResponse> singleInviteInfoGroup(@Query("groupId") String groupId,
                                                           @Query("srcname") String name,
                                                           @Query("srcheadimg") String headimg,
                                                           @Query("dstuid") String dstuid);


    /**
     * ====================== 好友邀请列表
     * /social/group/invite
     */
    @GET("social/group/invite")
    Observable<InviteGroupResponse> inviteInfoGroup(@Query("groupId") String groupId,
                                                    @Query("srcname") String name,
                                                    @Query("srcheadimg") String headimg,
                                                    @Query("users") String uids,
                                                    @Query("joinWay") int joinWay,
                                                    @Query("inviterId") String inviterId,
                                                    @Query("inviterName") String inviterName,
                                                    @Query("inviterImg") String inviterImg);


    /**
     * ====================== 群聊邀请(代替二维码扫一扫）
     * /social/group/invite
     */
    @GET("social/group/invite")
    Observable<InviteGroupResponse> inviteInfoGroup(@Query("groupId") String groupId,
                                                    @Query("srcname") String name,
                                                    @Query("srcheadimg") String headimg,
                                                    @Query("users") String uids,
                                                    @Query("joinWay") int joinWay);

    /**
     * ====================== 加入群
     * /social/group/join
     */
    @GET("social/group/join")
    Observable<JoinGroupResponse> joinGroup(@Query("groupId") String groupId,
                                            @Query("headimg") String headimg,
                                            @Query("nickname") String nickname);

    /**
     * ====================== 踢人离开群
     * /social/group/kick
     */
    @GET("social/group/kick")
    Observable<BaseEntity> kickGroup(@Query("groupId") String groupId,
                                     @Query("srcheadimg") String srcheadimg,
                                     @Query("srcnickname") String srcnickname,
                                     @Query("dstuid") String dstuid,
                                     @Query("dstheadimg") String dstheadimg,
                                     @Query("dstnickname") String dstnickname);

    /**
     * ====================== 踢多人离开群
     * /social/group/kick
     */
    @GET("social/group/kick")
    Observable<InviteGroupResponse> kickGroups(@Query("groupId") String groupId,
                                               @Query("srcnickname") String name,
                                               @Query("srcheadimg") String headimg,
                                               @Query("users") String uids);


    /**
     * ====================== 设置群管理员
     * /social/group/setMaster
     */
    @GET("social/group/setMaster")
    Observable<BaseEntity> setMaster(@Query("groupId") String groupId,
                                     @Query("srcnickname") String srcnickname,
                                     @Query("srcheadimg") String srcheadimg,
                                     @Query("dstuid") String dstuid);


    /**
     * ====================== 群聊设置管理员
     * /social/group/setMaster
     */
    @GET("social/group/setMaster")
    Observable<BaseEntity> setGroupMaster(@Query("groupId") String groupId,
                                          @Query("srcnickname") String srcnickname,
                                          @Query("srcheadimg") String srcheadimg,
                                          @Query("dstuid") String dstuid);


    /**
     * ====================== 退出群
     * /social/group/exit
     */
    @GET("social/group/exit")
    Observable<BaseEntity> exitGroup(@Query("groupId") String groupId,
                                     @Query("headimg") String headimg,
                                     @Query("nickname") String nickname);

    /**
     * ====================== 群普通发文本消息
     * /social/group/sendMsg
     */
    @GET("social/group/sendMsg")
    Observable<SendGroupMsgResponse> sendMsgGroup(@Query("groupId") String groupId,
                                                  @Query("msg") String msg,
                                                  @Query("nickname") String nickname,
                                                  @Query("headimg") String headimg
    );

    /**
     * ====================== 群发送定时文本消息
     * /social/timing/sendGroupMsg
     */
    @GET("social/timing/sendGroupMsg")
    Observable<BaseEntity> sendTimeMsgGroup(@Query("groupId") String groupId,
                                            @Query("msg") String msg,
                                            @Query("nickname") String nickname,
                                            @Query("headimg") String headimg,
                                            @Query("time") long time
    );

    /**
     * ====================== 群普通发送定时语音消息
     * /social/timing/sendGroupAudioMsg
     */
    @GET("social/timing/sendGroupAudioMsg")
    Observable<BaseEntity> sendTimeAudioMsgGroup(@Query("groupId") String groupId,
                                                 @Query("key") String key,
                                                 @Query("compression") boolean compression,
                                                 @Query("nickname") String nickname,
                                                 @Query("headimg") String headimg,
                                                 @Query("duration") long duration,
                                                 @Query("time") long time
    );

    /**
     * ====================== 群普通发送定时视频消息
     * /social/timing/sendGroupVideoMsg
     */
    @GET("social/timing/sendGroupVideoMsg")
    Observable<BaseEntity> sendVideoTimeMsgGroup(@Query("groupId") String groupId,
                                                 @Query("key") String key,
                                                 @Query("coverkey") String coverkey,
                                                 @Query("compression") boolean compression,
                                                 @Query("nickname") String nickname,
                                                 @Query("headimg") String headimg,
                                                 @Query("duration") long duration,
                                                 @Query("time") long time
    );

    /**
     * ====================== 群定时 发送图片消息
     * /social/timing/sendGroupImageMsg
     */
    @GET("social/timing/sendGroupImageMsg")
    Observable<BaseEntity> sendImageTimeMsgGroup(@Query("groupId") String groupId,
                                                 @Query("key") String key,
                                                 @Query("compression") boolean compression,
                                                 @Query("nickname") String nickname,
                                                 @Query("headimg") String headimg,
                                                 @Query("time") long time
    );

    /**
     * ====================== 群普通发送图片消息
     * /social/group/sendImageMsg
     */
    @GET("social/group/sendImageMsg")
    Observable<GroupMultMsgResponse> sendImageMsgGroup(@Query("groupId") String groupId,
                                                       @Query("key") String key,
                                                       @Query("compression") boolean compression,
                                                       @Query("nickname") String nickname,
                                                       @Query("headimg") String headimg
    );

    /**
     * ====================== 群普通发送语音消息
     * /social/group/sendAudioMsg
     */
    @GET("social/group/sendAudioMsg")
    Observable<GroupMultMsgResponse> sendAudioMsgGroup(@Query("groupId") String groupId,
                                                       @Query("key") String key,
                                                       @Query("compression") boolean compression,
                                                       @Query("nickname") String nickname,
                                                       @Query("headimg") String headimg,
                                                       @Query("duration") long duration
    );

    /**
     * ====================== 群普通发送视频消息
     * /social/group/sendVideoMsg
     */
    @GET("social/group/sendVideoMsg")
    Observable<GroupMultMsgResponse> sendVideoMsgGroup(@Query("groupId") String groupId,
                                                       @Query("key") String key,
                                                       @Query("coverkey") String coverkey,
                                                       @Query("compression") boolean compression,
                                                       @Query("nickname") String nickname,
                                                       @Query("headimg") String headimg,
                                                       @Query("duration") long duration
    );

    /**
     * ====================== 群发送名片
     * /social/group/sendUserCard
     */
    @GET("social/group/sendUserCard")
    Observable<GroupMultMsgResponse> sendCardMsgGroup(@Query("groupId") String groupId,
                                                      @Query("compression") boolean compression,
                                                      @Query("nickname") String nickname,
                                                      @Query("headimg") String headImage,
                                                      @Query("cardUserId") String cardUserId);

    /**
     * ====================== 群发送地址
     * /social/group/sendLocation
     */
    @GET("social/group/sendLocation")
    Observable<GroupMultMsgResponse> sendLocationMsgGroup(@Query("groupId") String groupId,
                                                          @Query("compression") boolean compression,
                                                          @Query("nickname") String nickname,
                                                          @Query("headimg") String headImage,
                                                          @Query("location") String location);

    /**
     * ======================群聊消息已读接口
     * /social/group/readmsg
     */
    @GET("social/group/readmsg")
    Observable<BaseEntity> readGroupMsg(@Query("msgIds") String msgIds);


    /**
     * ====================== 群聊撤回消息接口
     * /social/recallGroupMsg
     */
    @GET("social/recallGroupMsg")
    Observable<RecallGroupMsgEntity> recallGroupMsg(@Query("groupId") String groupId,
                                                    @Query("sendtime") long sendtime,
                                                    @Query("msgId") String msgId,
                                                    @Query("msg") String msg);


    /**
     * ====================== 设置群昵称
     * /social/group/setGroupNickname
     */
    @GET("social/group/setGroupNickname")
    Observable<NickNameEntity> setGroupNickName(@Query("groupId") String groupId, @Query("groupNickname") String groupNickname);

    /**
     * ====================== 群公告
     * /social/group/setNotice
     */
    @GET("social/group/setNotice")
    Observable<GroupListEntity> setGroupNation(@Query("groupId") String groupId, @Query("notice") String notice);

    /**
     * ====================== 设置群名称
     * /social/group/setGroupName
     */
    @GET("social/group/setGroupName")
    Observable<GroupListEntity> setGroupName(@Query("groupId") String groupId, @Query("name") String name);


    /**
     * ====================== 解散群
     * /social/group/del
     */
    @GET("social/group/del")
    Observable<BaseEntity> delGroup(@Query("groupId") String groupId);

    /**
     * ====================== 新好友未读邀请消息
     * /user/queryAddFriendApplyMsg
     */
    @GET("user/queryAddFriendApplyMsg")
    Observable<QuaryFriendApplyEntity> quaryFriendApply();

    /**
     * ====================== 黑名单列表
     * /weibo/queryUserBlackList
     */
    @GET("weibo/queryUserBlackList")
    Observable<BlackListEntity> blackList();


    /**
     * ====================== 获取共同群组列表
     * /social/group/getUserCommGroups
     */
    @GET("social/group/getUserCommGroups")
    Observable<GroupListEntity> getCommonlist(@Query("uid") String uid);

    /**
     * ====================== 群消息免打扰
     * /social/group/setGroupNoDisturbing
     */
    @GET("social/group/setGroupNoDisturbing")
    Observable<NoDisturbingEntity> setGroupNoDisturbing(@Query("groupId") String groupId, @Query("nodisturbing") boolean isCanShow);

    /**
     * ====================== 群聊入群验证
     * /social/group/setJoinValidation
     */
    @GET("social/group/setJoinValidation")
    Observable<GroupListEntity> setJoinValidation(@Query("groupId") String groupId, @Query("joinValidation") boolean joinValidation);

    /**
     * ====================== 群聊信息
     * /social/group/info
     */
    @GET("social/group/info")
    Observable<GroupInfoResponse> getGroupInfo(@Query("groupId") String groupId);


    /**
     * ====================== 查询积分记录
     * /user/queryIntegralRecordAll
     */
    @GET("user/queryIntegralRecordAll")
    Observable<IntegralRecordAllBean> queryIntegralRecordAll();

}
