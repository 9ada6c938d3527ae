/*
 * Declares the server endpoints for accounts, registration, login, privacy, reminders, blacklists
 * and uploads as a Retrofit service interface, and Retrofit turns each abstract method into a
 * request on a path relative to its base URL. @GET methods put their arguments into the query
 * string through @Query, while @FormUrlEncoded @POST methods send their @Field arguments as a form
 * body, so passwords, ID card numbers and real names travel in the body rather than the URL. Most
 * methods return an RxJava Observable that presenters pass to addSubscription. getConf,
 * getMyselfData and getImageAddress return a Retrofit Call instead, which does nothing until the
 * caller executes or enqueues it. A null String argument is left out of the request by Retrofit
 * rather than sent as text.
 */
package com.dh.journey.net;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.ConfigureEntity;
import com.dh.journey.model.RecommondEntity;
import com.dh.journey.model.blog.MessageReListEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.commonentity.ImageEntity;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.entity.ShowLogWhoEntity;
import com.dh.journey.model.register.ChangePasswordByMobileEntity;
import com.dh.journey.model.register.GetAliAuthStatus;
import com.dh.journey.model.register.GetAuthTokenEntity;
import com.dh.journey.model.register.LoginByMobileEntity;
import com.dh.journey.model.register.LoginEntity;
import com.dh.journey.model.register.RegCodeEntity;
import com.dh.journey.model.register.RegisterEntity;
import com.dh.journey.model.register.SendChangePwdCodeEntity;
import com.dh.journey.model.register.SendLoginCodeEntity;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserReq {
    //设置私密圈可见权限
    @GET("moments/momentsPermissionAddUser")
    Observable<BaseEntity> momentsPermissionAddUser(@Query("permissionType") String permissionType,
                                                    @Query("userId") String userId);
    //查询权限对应信息
    @GET("moments/getlistMomentsPermissionByParam")
    Observable<ShowLogWhoEntity> setShowLogWho(@Query("permissionType") String permissionType);
    //删除用户私密圈可见权限
    @GET("moments/momentsPermissionDelUser")
    Observable<BaseEntity> momentsPermissionDelUser(@Query("permissionType") String permissionType,
                                                    @Query("userId") String userId);
    //查询私密圈黑名单
    @GET("user/queryUserBlackList")
    Observable<ShowLogWhoEntity> showPrivateBlack();
    //查询公有圈黑名单
    @GET("weibo/queryUserBlackList")
    Observable<ShowLogWhoEntity> showPublicBlack();
    //添加朋友圈黑名单
    @GET("user/addUserToBlackList")
    Observable<BaseEntity> addUserBlack(@Query("blockUserId") String blockUserId);
    //添加博客黑名单
    @GET("weibo/addUserToBlackList")
    Observable<BaseEntity> addWeiBoBlack(@Query("blockUserId") String blockUserId);
    //删除朋友圈黑名单列表
    @GET("user/delUserFromBlackList")
    Observable<BaseEntity> deleteUserBlack(@Query("blockUserId") String blockUserId);
    //删除博客黑名单
    @GET("weibo/delUserFromBlackList")
    Observable<BaseEntity> deleteWeiBoBlack(@Query("blockUserId") String blockUserId);
    //APP配置项
    @GET("base/conf")
    Call<ConfigureEntity> getConf();
    //注册手机号
    @FormUrlEncoded
    @POST("user/registerUser")
    Observable<RegisterEntity> register(@Field("mobile") String mobile,
                                        @Field("regCode") String regCode,
                                        @Field("password") String password,
                                        @Field("idcard") String idcard,
                                        @Field("realName") String realName);

    //获取推荐人Uid
    @GET("user/getRecommendId")
    Observable<RecommondEntity> getRecommendId();
    //记录打点事件
    @GET("user/addDotEvent")
    Observable<BaseEntity> addDotEvent();
    //注册登录获取验证码
    @GET("user/sendRegCode")
    Observable<RegCodeEntity> sendRegCode(@Query("mobile") String mobile);

    //登录
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginEntity> login(@Field("mobile") String mobile, @Field("password") String password);

    //意见反馈
    @GET("user/insertFeedback")
    Observable<BaseEntity> insertFeedback(@Query("userFeedback") String msg);

    //修改密码
    @FormUrlEncoded
    @POST("user/changePassword")
    Observable<BaseEntity> changePsw(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    //修改手机号
    @GET("user/changeMobile")
    Observable<BaseEntity> changeMobile(@Query("newMobile") String mobilePhone);

    /**
     * Sends mobile as a query parameter and returns its own SendLoginCodeEntity rather than the
     * type the other code calls share. loginByMobile later takes the same mobile plus smsCode, and
     * since it is also a GET, both values appear in the request URL.
     */
    @GET("user/sendLoginCode")
    Observable<SendLoginCodeEntity> sendLoginCode(@Query("mobile") String mobile);

    //手机号登录
    @GET("user/loginByMobile")
    Observable<LoginByMobileEntity> loginByMobile(@Query("mobile") String mobile, @Query("smsCode") String smsCode);

    /**
     * Code request for the password reset by mobile; changePwdByMobile afterwards posts mobile,
     * smsCode and the new password as form fields. SendChangePwdCodeEntity is also the response
     * type of sendConfirmMobileCode and sendChangeMobileCode, so a change to that model affects
     * all three calls.
     */
    @GET("user/sendChangePwdCode")
    Observable<SendChangePwdCodeEntity> sendChangePwdCode(@Query("mobile") String mobile);

    //手机号修改密码
    @FormUrlEncoded
    @POST("user/changePasswordByMobile")
    Observable<ChangePasswordByMobileEntity> changePwdByMobile(@Field("mobile") String mobile,
                                                               @Field("smsCode") String smsCode,
                                                               @Field("password") String password);

    //退出登录
    @GET("user/logout")
    Observable<BaseEntity> logout();

    //获取阿里云实名认证结果
    @GET("user/getAliAuthStatus")
    Observable<GetAliAuthStatus> getAliAuthStatus(@Query("mobile") String mobile);

    /**
     * Has the same query shape and response type as sendChangePwdCode; only the server path sets
     * it apart.
     */
    @GET("user/sendConfirmMobileCode")
    Observable<SendChangePwdCodeEntity> sendConfirmMobileCode(@Query("mobile") String mobile);

    /**
     * Takes mobile like its neighbours; changeMobile itself sends only newMobile and has no code
     * parameter in its signature.
     */
    @GET("user/sendChangeMobileCode")
    Observable<SendChangePwdCodeEntity> sendChangeMobileCode(@Query("mobile") String mobile);

    //获取阿里认证需要参数
    @FormUrlEncoded
    @POST("user/getAliAuthToken")
    Observable<GetAuthTokenEntity> getAuthtoken(@Field("idcard") String idcard, @Field("realName") String realName);

    /**
     * Returns a Call rather than an Observable, so it cannot go through addSubscription. The
     * caller must execute it, which blocks the calling thread, or enqueue it, and must keep the
     * Call to cancel it.
     */
    @GET("user/queryUser")
    Call<MySelf> getMyselfData();

    //是否转发
    @GET("user/canBeForwarded")
    Observable<BaseEntity> setCanBeForwarded(@Query("typeId") String typeId);

    //是否允许评论
    @GET("user/canComment")
    Observable<BaseEntity> setCanComment(@Query("typeId") String typeId);

    //是否允许所有人@
    @GET("user/mention")
    Observable<BaseEntity> setCanMention(@Query("typeId") String typeId);

    /**
     * Like setCanBeForwarded, setCanComment and setCanMention, it sends the chosen option as
     * typeId, so the same parameter name carries a different setting on each path.
     */
    @GET("user/privateLetter")
    Observable<BaseEntity> setCanprivateLetter(@Query("typeId") String typeId);

    //设置用户搜索方式
    @GET("user/setUserSearchType")
    Observable<BaseEntity> setUserSearchType(@Query("searchType") String searchType);

    //好友可查看范围
    @GET("user/setUserFriendLookRange")
    Observable<BaseEntity> setFriendLookRange(@Query("friendLookRange") String friendLookRange);

    //陌生人可查看范围
    @GET("user/setUserStrangerLookRange")
    Observable<BaseEntity> setStrangerLookRange(@Query("strangerLookRange") String strangerLookRange);

    //私信提醒
    @GET("user/PrivateRemind")
    Observable<BaseEntity> setPrivateRemind(@Query("privateRemind") String privateRemind);

    //评论提醒
    @GET("user/CanCommentRemind")
    Observable<BaseEntity> setCanCommentRemind(@Query("canCommentRemind") String canCommentRemind);

    //@提醒
    @GET("user/MentionRemind")
    Observable<BaseEntity> setCanMentionRemind(@Query("mentionRemind") String mentionRemind);

    //消息提醒
    @GET("user/MessageRemind")
    Observable<BaseEntity> setCanMessageRemind(@Query("messageRemind") String messageRemind);

    //访客提醒
    @GET("user/ViewRemind")
    Observable<BaseEntity> setCanmobileRemind(@Query("viewRemind") String viewRemind);

    //新粉丝提醒
    @GET("user/NewFansRemind")
    Observable<BaseEntity> setCanNewFansRemind(@Query("newFansRemind") String newFansRemind);

    /*上传获取七牛服务器地址*/
    @GET("upload/getQiniuUrl")
    Call<ImageEntity> getImageAddress();

    //更新个人信息
    @FormUrlEncoded
    @POST("user/modifyUser")
    Observable<BaseEntity> motifyUser(@Field("name") String name,
                                      @Field("sex") String sex,
                                      @Field("headPortrait") String headPortrait,
                                      @Field("realName") String realName,
                                      @Field("area") String area,
                                      @Field("idCard") String idCard,
                                      @Field("label") String label,
                                      @Field("role") String role);
    /*获取七牛上传token*/
    @GET("upload/getQiniuUploadToken")
    Observable<UpLoadTokenEntity> getUpLoadToken(@Query("type") int type);
    /*更新朋友圈保存设置*/
    @GET("user/updateMomentsSaved")
    Observable<BaseEntity> updateMomentsSaved (@Query("momentsSaved") String momentsSaved);
    //保存地址
    @GET("user/updateArea")
    Observable<BaseEntity> updateAddressSelect(@Query("area") String area);

    //临时加入开关
    @GET("user/updateTemporaryAdd")
    Observable<BaseEntity> updateTemporaryAdd(@Query("temporaryAdd") String temporaryAdd);

    //朋友圈添加备注
    @GET("user/remarkFriend")
    Observable<BaseEntity> addRemarks(@Query("friendUserId") String friendUserId,
                                      @Query("remarkName") String remarkName);
    //添加推荐人
    @GET("user/addRecommender")
    Observable<BaseEntity> addRecommender(@Query("recommendUid") String recommendUid);
    //朋友圈好友给备注
    @GET("user/remarkFriend")
    Observable<BaseEntity> remarkFriend(@Query("friendUserId") String friendUserId,
                                      @Query("remarkName") String remarkName);
    //修改好友手机号
    @GET("user/modifyFriendMobile")
    Observable<BaseEntity> modifyFriendMobile(@Query("friendUserId") String friendUserId,
                                              @Query("mobile") String mobile);
    /*获取用户举报消息列表*/
    @GET("user/getUserReportList")
    Observable<MessageReListEntity> getMessageReportList(@Query("pageNum") int pageNum,
                                                         @Query("numPerPage") int numPerPage);

}
