/*
 * Collects the server base addresses and the relative endpoint paths for the back end as
 * compile-time string constants, and holds no logic. Most base addresses end with a port and a
 * trailing slash. Every path has no leading slash, so a path reads as a suffix of a slash-ended
 * base. Paths are grouped by their first segments, such as user/, social/, social/group/,
 * social/timing/, weibo/, moments/ and chatroom/. Many names share one path, so editing one
 * constant leaves its twins pointing at the old value.
 */
package com.dh.journey.net;

/**
 * Interface fields are implicitly public, static and final, and string literals make them
 * compile-time constants that javac copies into each caller, so after changing a value every class
 * that reads it must be recompiled too.
 */
public interface ApiStores {
    // 服务器地址
    String DBG_BASE_HOST = "http://api.app.example:8080/road-web-api/";
    /**
     * Holds the same value as DBG_BASE_HOST, so choosing between the two reaches one server until
     * one of them is edited; the address carries the road-web-api context path and ends with a
     * slash.
     */
    String BASE_HOST = "http://api.app.example:8080/road-web-api/";

    // 消息接口地址
    String BASE_IM = "http://web.app.example:30024/";

    /**
     * Same address as BASE_IM; unlike the API host it has no context path, only the port and a
     * trailing slash.
     */
    String DBG_BASE_IM = "http://web.app.example:30024/";

    //拼团
     String BASE_Shop="http://mall.app.example:8083";
    /**
     * Unlike the other debug and release pairs, these two values differ: the debug one names a
     * numeric address instead of the host name. Neither ends with a slash, unlike the other base
     * addresses.
     */
    String DBG_BASE_Shop="http://203.0.113.10:8083";

    /**
     * Same value as GET_CONF just below, so both names reach the one base/conf endpoint.
     */
    String BASE_APPNOTICE = "base/conf";
    /**
     * 获取系统配置文件
     */
    String GET_CONF = "base/conf";

    /**
     * The report-list query sits under user/, like REPORT_BLOG and REPORT_USER further down, even
     * though those concern weibo content.
     */
    String QERY_REPORT_LIST="user/getUserReportList";
    /**
     * The token path and the status path next to it share the getAliAuth stem and differ only in
     * the last word.
     */
    String GET_ALIAUTHTOKEN = "user/getAliAuthToken";
    String GET_ALIAUTHSTATUS = "user/getAliAuthStatus";


    /**
     * 注册
     */
    String REGISTER = "user/registerUser";

    /**
     * 登录
     */
    String LOGIN = "user/login";

    /**
     * 发送注册短信
     */
    String API_SEND_REGCODE = "user/sendRegCode";

    /**
     * 手机号注册新用户
     */
    String API_USER_REGISTER = "user/registerUser";



    /**
     * 注销
     */
    String LOGOUT = "user/logout";

    /**
     * 查询用户 如果传入用户id 查询当前用户信息，不传入Id，根据手机号查询
     */
    String QUARY_USER = "user/queryUser";

    /**
     * 查询发送添加好友请求
     */
    String QUARY_FRIEND_APPLY = "user/queryAddFriendApplyMsg";

    /**
     * 添加发送添加好友请求
     */
    String ADD_FRIEND_APPLY = "user/addFriendApply";

    /**
     * 获得朋友列表
     */
    String GET_FRIENDS = "user/getFriendsList";

    /**
     * 查询用户资料
     */
    String QUARY_USERBASEINFO = "user/queryUserBaseInfo";

    /**
     * 查询用户微博相关信息
     */
    String QUARY_USERWEIBOINFO = "user/queryUserWeiboInfo";

    /**
     * 查询用户朋友圈相关信息
     */
    String QUARY_USERMOMENTINFO = "user/queryUserMomentInfo";

    /**
     * 删除好友
     */
    String DELETE_FRIEND = "user/delFriend";

    /**
     * 变更手机号
     */
    String CHANGE_MOBILE = "user/changeMobile";

    /**
     * 变更密码
     */
    String CHANGE_PASSWORD = "user/changePassword";

    /**
     * 查找用户
     */
    String SEARCH_USER = "user/searchUser";

    /**
     * 修改用户
     */
    String MOTIFY_USER = "user/modifyUser";

    /**
     * * 临时好友更新为永久好友
     */
    String UPDATE_TEMPORARY_ADD = "user/updateTemporaryAdd";
    //获取二维码即邀请码
    String GET_RECOMMENDID = "user/getRecommendId";
    //建议反馈
    String INSERT_FEED_BACK = "user/insertFeedback";
    // 添加好友备注
    String ADD_REMARKS = "user/remarkFriend";
    // 好友备注
    String REMARK_FRIEND = "user/remarkFriend";
    // 添加好友推荐人
    String ADD_RECOMMENDER = "user/addRecommender";
    // 添加打点事件
    String ADD_DOTEVENT = "user/addDotEvent";
    // 获取所有定时消息
    String GET_ALLTIMEMSG = "social/timing/getAllMsgByUid";
    // 按id删除定时消息
    String DELETE_TIME_BYID = "social/timing/delMsgById";
    // 删除所有定时消息
    String DELETE_TIME_ALL = "social/timing/delMsgByUser";
    //查询是否是好友
    String CHECK_FRIENDS_RELATION="user/checkFriendsRelation";

    // ----------------------------------黑名单--------------------------------------------//
    /**
     * 请求删除朋友 将好友添加到私生活黑名单
     */
    String JOIN_BLACKLIST = "user/addUserToBlackList";

    /**
     * 添加好友到 私生活 黑名单
     */
    String ADD_USER_BLACKLIST = "user/addUserToBlackList";
    /**
     * 添加好友到 黑名单
     */
    String ADD_USER_BLACK = "user/addUserToBlackList";
    /**
     * 添加好友到 微博黑名单
     */
    String ADD_WEIBO_BLACK = "weibo/addUserToBlackList";
    /**
     * 添加好友到 微博黑名单
     */
    String WEIBO_JOIN_BLACKLIST = "weibo/addUserToBlackList";
    /**
     * 将好友从私生活黑名单删除
     */
    String DEL_USER_BLACKLIST = "user/delUserFromBlackList";
    /**
     * 将好友从黑名单删除
     */
    String DELETE_USER_BLACK = "user/delUserFromBlackList";
    /**
     * 将好友从微博黑名单删除
     */
    String DELETE_WEIBO_BLACK = "weibo/delUserFromBlackList";
    /**
     * 将好友从私生活黑名单删除
     */
    String DEL_FROM_BLACKLIST = "user/delUserFromBlackList";

    /**
     * Same path as DELETE_WEIBO_BLACK. The weibo/ blacklist paths mirror the user/ ones, with only
     * the first segment changed, for example weibo/delUserFromBlackList against
     * user/delUserFromBlackList.
     */
    String WEIBO_REMOVE_FROMBLACK = "weibo/delUserFromBlackList";

    /**
     * 获取私生活用户黑名单
     */
    String SHOW_PRIVATE_BLACK = "user/queryUserBlackList";

    /**
     * 获取公开用户黑名单
     */
    String SHOW_PUBLIC_BLACK = "weibo/queryUserBlackList";
    /**
     * Same path as SHOW_PUBLIC_BLACK; the private list uses the user/ variant of
     * queryUserBlackList instead.
     */
    String WEIBO_BLACK_LIST = "weibo/queryUserBlackList";


    // *************************标签（分组）***********************************//
    /**
     * 添加 标签（分组）
     */
    String ADD_USER_CLUSTER = "user/addUserGroup";

    /**
     * 删除 标签（分组）
     */
    String REMOVE_CLUSTER = "user/deleteUserGroupById";

    /**
     * 有关分组的显示
     */
    String CLUSTER_LIST = "user/listUserGroupByUserId";

    /**
     * 修改 标签（分组）
     */
    String UPDATE_CLUSTER = "user/updateUserGroup";

    /**
     * 把一个朋友加到某个标签（分组）下
     */
    String ADD_USER_TO_CLUSTER = "user/addUserToUserGroup";

    /**
     * 获得某个标签（分组）下的朋友列表
     */
    String  GET_USER_FROM_CLUSTER= "user/getUserFromUserGroup";

    /**
     * 把一个朋友从某个标签（分组）下删除
     */
    String REMOVE_USER_FROM_CLUSTER = "user/removeUserFromUserGroup";
    // *************************标签（分组）***********************************//

    /**
     * 获得群用户
     */
    String GET_USERS="social/group/members";

    // *************************QINIU上传***********************************//
    /**
     * 获取上传到七牛token
     */
    String QINIU_TOKEN = "upload/getQiniuUploadToken";

    /**
     * 根据名字获取七牛url
     */
    String QINIU_URL = "upload/getQiniuUrl";

//******************************朋友圈接口***************************************

    /**
     * 删除朋友圈
     */
    String DEL_MOMENTS = "moments/delMoments";

    //**********************设置朋友圈背景******************************//************************
    String UPLOAD_BACKGROUND = "user/MomentsBackgroud";

    /**
     * 新增朋友圈权限好友
     */
    String MOMENTS_PERMISSION_ADD = "moments/momentsPermissionAddUser";

    /**
     * 删除朋友圈权限好友
     */
    String MOMENTS_PERMISSION_DEL = "moments/momentsPermissionDelUser";

    /**
     * 获取朋友圈用户列表
     */
    String QUARY_MOMENTS_LIST = "moments/queryUserMoments";

    /**
     * 删除朋友圈评论
     */
    String DELETE_MOMENTS_COMMENT = "moments/deleteMomentsComment";

    /**
     * 点赞朋友圈
     */
    String PRAISE_MOMENTS = "moments/praiseMoments";

    /**
     * 查询某条朋友圈
     */
    String QUARY_MOMENTS = "moments/queryPersonalPublicMoments";

    /**
     * 查看个人朋友圈
     */
    String QUARY_MYSELF_MOMENTS = "moments/queryPersonalPrivateMoments";

    /**
     * 评论朋友圈
     */

    String COMMENT_MOMENTS = "moments/commentMoments";

    /**
     * 发送朋友圈
     */
    String RELEASE_MOMENTS = "moments/releaseMoments";
//******************************朋友圈接口*****************************************

    /**
     * 查询谁可以查看朋友圈  用户id
     */
    String SET_SHOW_LOG_WHO = "moments/getlistMomentsPermissionByParam";
    /**
     * 群聊接口
     */

    String API_MSG_MEMBERS_GROUP = "social/group/members";   // 获得群用户
    /**
     * Group lookups all sit under social/group/: getUserGroups here, getUserCommGroups next, and
     * getUserTempGroups below.
     */
    String SELECT_USERGROUPS = "social/group/getUserGroups";   // 获取用户的群组
    String SELECT_COMMONLIST = "social/group/getUserCommGroups";   // 获取共同群组
    //获取临时群及永久群
    String SELECT_SHORT_USERGROUPS = "social/group/getUserTempGroups";
    /**
     * Permanent creation posts to create; the temporary kind posts to createTemp under the same
     * prefix.
     */
    String API_MSG_CREATE_GROUP = "social/group/create";    // 创建群组
    // 临时群组创建
    String API_MSG_CREATE_TIMEGROUP = "social/group/createTemp";
    /**
     * Kick, readmsg and del share the social/group/ prefix, and only the last segment tells them
     * apart.
     */
    String API_MSG_KICK_GROUP = "social/group/kick";        // 删除群成员
    String API_MSG_READ_MSG_GROUP = "social/group/readmsg"; // 阅读群发送过来的消息
    String API_MSG_DEL_GROUP = "social/group/del";          // 删除整个群
    // 发送群消息
    String API_MSG_SEND_MSG_GROUP = "social/group/sendMsg";
    /**
     * A timed send keeps the action name of its immediate twin but moves it under social/timing/.
     * For example, social/group/sendImageMsg becomes social/timing/sendGroupImageMsg, with Group
     * inserted into the name.
     */
    String API_MSG_SEND_TIME_MSG_GROUP = "social/timing/sendGroupMsg";
    // 添加朋友进群
    String API_MSG_INVITE_GROUP = "social/group/invite";
    /**
     * Differs from API_MSG_INVITE_GROUP only by the Single suffix on the last segment.
     */
    String API_MSG_INVITE_SINGLE_GROUP = "social/group/inviteSingle";
    String API_MSG_SEND_IMAGE_TIME_MSG_GROUP = "social/timing/sendGroupImageMsg";
    String API_MSG_SEND_AUDIO_TIME_MSG_GROUP = "social/timing/sendGroupAudioMsg";
    String API_MSG_SEND_IMAGE_MSG_GROUP = "social/group/sendImageMsg";
    String API_MSG_SEND_VIDEO_TIME_MSG_GROUP = "social/timing/sendGroupVideoMsg";
    String API_MSG_SEND_AUDIO_MSG_GROUP = "social/group/sendAudioMsg";
    String API_MSG_SEND_VIDEO_MSG_GROUP = "social/group/sendVideoMsg";
    /**
     * The group card path is social/group/sendUserCard, while the person card further down is
     * social/sendUserCard, one level up.
     */
    String API_MSG_SEND_MSG_CARD_GROUP = "social/group/sendUserCard";
    String API_MSG_SEND_MSG_LOCATION_GROUP = "social/group/sendLocation";
    String API_MSG_EXIT_GROUP = "social/group/exit";
    String API_MSG_INFO_GROUP = "social/group/info";
    String API_MSG_GET_OFFLINE_MSG_GROUP = "social/group/getOfflineMsg";
    /**
     * Same path as QRCODE_ADDGROUP_No, while QRCODE_ADDGROUP goes to beInvited instead.
     */
    String API_MSG_JOIN_GROUP = "social/group/join"; // 加入群聊
    String API_MSG_SET_MASTER_GROUP = "social/group/setMaster";
    /**
     * Same value as API_MSG_SET_MASTER_GROUP; both reach social/group/setMaster.
     */
    String API_SET_MASTER = "social/group/setMaster";
    String SETGROUP_NICKNAME = "social/group/setGroupNickname";
    String SETGROUP_NAME = "social/group/setGroupName";
    String SETGROUP_NOTICE = "social/group/setNotice"; //公告
    String SETGROUP_JoinValidation ="social/group/setJoinValidation"; //进群验证
    String SET_GROUPLOGO = "social/group/setGroupLogo";   // '设置群的Logo
    /**
     * Same path as SET_GROUPTYPE on the next line, so the two labels describe one endpoint.
     */
    String SET_GROUPTYPE_LIN="social/group/setGroupType"; //设置全员禁言
    String SET_GROUPTYPE = "social/group/setGroupType";   // 设置群的类型
    String PERSON_SEND_CARD = "social/sendUserCard";   // 发送个人名片
    /**
     * Group recall sits directly under social/, not under social/group/ like the other group
     * actions.
     */
    String RECALL_GROUP_MSG = "social/recallGroupMsg"; //撤回群聊消息
   String SET_GroupNoDisturbing = "social/group/setGroupNoDisturbing"; //设置群组是否免打扰

    /**
     * The two QR-code constants share one label but reach different paths, beInvited here and join
     * on the next line.
     */
    String QRCODE_ADDGROUP = "social/group/beInvited"; // 通过二维码加入群聊
    String QRCODE_ADDGROUP_No = "social/group/join"; // 通过二维码加入群聊


    /**
     * 聊天接口
     */
    String API_IM_AUTH_TOKEN = "im/authToken";   // 获取IM认证token
    /**
     * Friend-chat paths end in Fri and official-account paths in Pub. For example, sendAudioMsgFri
     * and sendAudioMsgPub below differ only in that suffix.
     */
    String API_SEND_MSG_FRI = "social/sendMsgFri";   // 好友聊天文本消息
    /**
     * Same last segment as API_SEND_MSG_FRI, with social/timing/ in place of social/.
     */
    String API_SEND_TIME_MSG_FRI = "social/timing/sendMsgFri";  //定时发送消息或红包

    /**
     * The timed friend media sends follow the same rule: social/sendAudioMsgFri becomes
     * social/timing/sendAudioMsgFri.
     */
    String API_MSG_SEND_AUDIO_TIME_MSG_FRI = "social/timing/sendAudioMsgFri";  //定时发送语音消息
    String API_MSG_SEND_IMAGE_TIME_MSG_FRI = "social/timing/sendImageMsgFri"; //定时好友发送图片
    String API_MSG_SEND_VIDEO_TIME_MSG_FRI = "social/timing/sendVideoMsgFri"; //定时发送视频消息
    String API_SEND_MSG_PUB = "social/sendMsgPub";   // 公众号聊天文本消息
    String API_MSG_SEND_AUDIO_MSG_FRI = "social/sendAudioMsgFri"; // 好友聊天语音消息
    String API_MSG_SEND_AUDIO_MSG_PUB = "social/sendAudioMsgPub"; // 公众号聊天语音消息
    String API_MSG_SEND_VIDEO_MSG_FRI = "social/sendVideoMsgFri"; // 好友聊天视频消息
    String API_MSG_SEND_VIDEO_MSG_PUB = "social/sendVideoMsgPub"; // 公众号聊天视频消息
    /**
     * Offline fetches put Fri or Pub before OfflineMsg, unlike the send paths, which end in the
     * suffix.
     */
    String API_GET_OFFLINE_MSG_FRI = "social/getFriOfflineMsg";    // 好友聊天获取离线消息
    String API_GET_OFFLINE_MSG_PUB = "social/getPubOfflineMsg";    // 公众号聊天获取离线消息
    /**
     * Read receipts use lower-case readmsgpub and readmsgfri, so callers must match this casing
     * exactly.
     */
    String API_MSG_READED_PUB = "social/readmsgpub";    // 公众号聊天消息已阅读
    String API_MSG_RECALLMSG_PUB = "social/recallMsgPub"; // 公众号撤回消息
    String API_MSG_RECALLMSG_FRII = "social/recallMsgFri"; // 好友撤回消息
    /**
     * The one general upload-token path under social/qiniu/; the image, audio and video token
     * paths further down each have their own segment.
     */
    String API_MSG_UPLOAD_IMAGE_TOKEN = "social/qiniu/uploadToken";    // 获取图片上传token地址
    String API_MSG_SEND_IMAGE_MSG_FRI = "social/sendImageMsgFri"; // 好友聊天图片消息
    String API_MSG_SEND_IMAGE_MSG_PUB = "social/sendImageMsgPub"; // 公众号聊天图片消息
    /**
     * The user location send sits under social/, while the group one is social/group/sendLocation.
     */
    String API_MSG_SEND_MSG_LOCATION_USER = "social/sendLocation";//发送定位
    /**
     * Lists one user's weibo, under the weibo/ prefix, though it sits among the chat paths.
     */
    String PERSON_BLOG = "weibo/listWeiboByUserId";

    String API_MSG_READED_FRI = "social/readmsgfri";    // 好友聊天消息已阅读
    /**
     * Same social/qiniu/ prefix as API_MSG_UPLOAD_IMAGE_TOKEN, with imageUploadToken as the last
     * segment.
     */
    String API_MSG_QINIU_IMAGE_TOKEN = "social/qiniu/imageUploadToken";    // 获取图片上传token地址
    String API_MSG_QINIU_AUDIO_TOKEN = "social/qiniu/audioUploadToken";// 获取语音上传token地址
    String API_MSG_QINIU_VIDEO_TOKEN = "social/qiniu/videoUploadToken"; // 获取视频上传token地址
    /**
     * The only path under the dhkj/ prefix; the next constant uses upload/ instead.
     */
    String API_MSG_QINIU_h5IMAGE_TOKEN = "dhkj/good/getToken1";//h5用的获取上传图片token
    /**
     * Shares the upload/ prefix with QINIU_TOKEN and QINIU_URL earlier in the file.
     */
    String API_MSG_UPLOAD_h5IMAGE_TOKEN="upload/getMallResToken";//获取发布工作证件图

    /**
     * 聊天室接口
     */
    String API_CHAT_ROOM_TYPE_LIST = "chatroom/listByType"; // 按类型获取聊天室列表
    /**
     * Every chat-room path sits under chatroom/, and single-word actions such as enter sit beside
     * camel-case ones such as exitChatRoom.
     */
    String API_CHAT_ROOM_INFO = "chatroom/getRoom"; // 获取聊天室详细信息
    String API_CREATE_CHAT_ROOM = "chatroom/createChatRoom"; // 创建聊天室
    String API_CLOSE_CHAT_ROOM = "chatroom/closeChatRoom"; // 关闭聊天室
    /**
     * allRooms lists rooms and allUsers on the next line lists the users in them; the two paths
     * differ only in the last word.
     */
    String API_ALL_CHAT_ROOM_LIST = "chatroom/allRooms"; // 获取当前所有有效聊天室列表
    String API_CHAT_ROOM_ALL_USERS = "chatroom/allUsers"; // 获取当前所有在聊天室的用户列表
    String API_ENTER_CHAT_ROOM = "chatroom/enter"; // 进入聊天室
    String API_EXIT_CHAT_ROOM = "chatroom/exitChatRoom"; // 退出聊天室
//******************微博点赞评论************************
    /** 微博评论点赞 */
    String PRAISE_COMMENT = "weibo/praiseComment";
    /** 评论微博 */
    String COMMENT_BLOG = "weibo/commentWeibo";
    String LIST_BLOG = "weibo/listWeibo";// 微博列表
    /**
     * Differs from LIST_BLOG by the Follow prefix on the last segment.
     */
    String LIST_FOllow_BLOG = "weibo/FollowlistWeibo";// 关注和分组微博列表
    String PUBLISH_BLOG = "weibo/sendWeibo";// 发布微博
    String COMMENT_REMOVE = "weibo/deleteWeiboComment";// 删除评论
    /**
     * Answer praise is praiseCommentAnswer, alongside praiseComment for the comment itself.
     */
    String PRAISE_COMMENT_ANSWER="weibo/praiseCommentAnswer";
    String BLOG_COMMENTS = "weibo/queryComment";// 微博的评论列表
    String MY_WEIBO_COMMENT = "weibo/getMyWeiboComment";// 我回复和点赞的评论
    /**
     * Pairs with ADD_FOLLOW, which is weibo/follow.
     */
    String REMOVE_FOLLOW = "weibo/cancelFollow";// 取消关注
    String FANS = "weibo/listFuns";// 粉丝
    String SEARCH_BLOG = "weibo/searchWeibo";// 搜索微博
    String SEARCH_BLOG_USER = "weibo/searchUsers";// 搜索用户
    String FOLLOW= "weibo/listFollows";// 关注
    /**
     * Follow and unfollow use different stems, follow and cancelFollow, rather than a shared one.
     */
    String ADD_FOLLOW = "weibo/follow";//添加关注
    String BLOG_REMOVE = "weibo/removeWeibo";//删除微博
    String LIST_BLOG_BY_CATEGORY = "weibo/listWeiboByCategory";//查询微博分类
    String MY_BLOG = "weibo/listSelfWeibo";//查询自己微博
    String BLOG_PRAISE = "weibo/praiseWeibo";//点赞
    /**
     * Lists the replies under a comment; REPLY_COMMENT on the next line posts one.
     */
    String COMMENT_ANSWER = "weibo/listCommentAnswer";//评论的回复
    String REPLY_COMMENT = "weibo/answerComment";//回复评论
    String BLOG_FORWAR = "weibo/forwarWeibo";//转发微博
    /**
     * Reports post under user/ even when they concern a weibo post.
     */
    String REPORT_BLOG = "user/reportWeibo";//微博举报
    String REPORT_USER = "user/reportUser";//用户举报
    /**
     * The only constant here named in lower camel case, and callers reference it as written.
     */
    String queryIntegralRecordAll="user/queryIntegralRecordAll"; //查询用户积分记录
    /**
     * Under user/ like the other account settings.
     */
    String API_USER_INTEGRAL="user/dayValidChat"; //每日有效聊天积分
    //是否允许别人通过你的id搜索到你
    String SET_USER_SEARCH_TYPE="user/setUserSearchType";
    //是否允许转发
    String SET_CAN_BEFORWARDED="user/canBeForwarded";
   //设置朋友圈可见范围——朋友
   String SET_FRIENDS_LOOK_RANGE="user/setUserFriendLookRange";
   //设置朋友圈可见范围——陌生人
    String SET_MOSHENG_LOOK_RANGE="user/setUserStrangerLookRange";
    //私聊通知
    String SET_CAN_PRIVATEREMIND="user/PrivateRemind";
    //是否允许私信
    String SET_CAN_LETTER="user/privateLetter";
    //查看手机通知
    String SET_CAN_MOBILEREMIND="user/ViewRemind";
    //提到你通知
    String SET_CAN_MENTIONREMIND="user/MentionRemind";
    //通知设置
    String SET_CAN_MESSAGEREMIND="user/MessageRemind";
    //评论通知
    String SET_CAN_COMMENTREMIND="user/CanCommentRemind";
    //选项-新增好友通知
    String SET_CAN_NEWFANSREMIND="user/NewFansRemind";
    //是否允许别人评论你
    String SET_COMMENT_BOOLEAN="user/canComment";
    //是否允许别人提到你
    String SET_CAN_MENTION="user/mention";
    //朋友圈加入sd缓存
    String UPDATE_MOMENTS_SAVED="user/updateMomentsSaved";
    //修改微博的背景
    String UPDATE_WEIBO_BACK="user/updateWeiboBackground";
    //修改地址
    String UPDATE_USER_ADDRESS="user/updateArea";
    //更新消息通知
    String UPDATEREMIND_USER="user/updateMsgRemind";
    //修改好友手机号
    String MODIFY_FRIEND_MOBILE="user/modifyFriendMobile";
    //手机号登录
    String LOGIN_BY_MOBILE="user/loginByMobile";
    //手机号修改密码
    String CHANGE_PWD_BY_MOBILE="user/changePasswordByMobile";
    //手机号修改密码验证码
    String SEND_CHANGE_PWDCODE="user/sendChangePwdCode";
    //发送确认手机号验证码
    String SEND_CONFIRM_MOBILE_CODE="user/sendConfirmMobileCode";
   //发送登录验证码
    String SEND_LOGIN_CODE="user/sendLoginCode";
    // 发送变更手机号验证码
    String SEND_CHANGE_MOBILE_CODE="user/sendChangeMobileCode";
    /**
     * Handles a friend request; with ADD_FRIEND_APPLY and QUARY_FRIEND_APPLY it forms the user/
     * friend-apply set.
     */
    String ACCEPT_FRIEND_APPLY="user/processFriendApply";
    // 音视频通话
    String RTC_CHECK="app/v1/login";
    /**
     * Call and hang-up paths come as voice and video pairs under social/.
     */
    String RTC_CALL_VOICE="social/callVoice";
    String RTC_CALL_VIDEO="social/callVideo";
    String RTC_HANGUPVOICE="social/hangUpVoice";
    String RTC_HANGUPVIDEO="social/hangUpVideo";
    /**
     * Add and cancel share the EspeciallyCare stem under user/, and only the verb differs.
     */
    String ADD_USER_EspeciallyCare="user/addEspeciallyCare"; //添加特别关心
    String ADD_USER_CANCLEEspeciallyCare="user/cancelEspeciallyCare";//取消特别关心
}
