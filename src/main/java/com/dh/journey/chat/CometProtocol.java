/*
 * Groups the integer codes this chat layer uses for comet events, error results and base room
 * events into one constants holder with no behavior. The package-private codes from 0 to 21 match
 * MessageDefine's PUSH_TYPE_ and PUSH_*_OPT constants by value; for example, ENTER_ROOM and
 * PUSH_TYPE_IN_ROOM are both 1, and KICK and PUSH_KICK_OPT are both 19. No two constants here
 * share a value, so a new code needs an unused number.
 */
package com.dh.journey.chat;

public class CometProtocol {
    /**
     * 私聊接口
     */
    public static final int PRIVATE_MSG = 22;
    /**
     * 发送礼物扇形栏
     */
    public static final int GIFT_HORN = 23;
    /**
     * 发送礼物横屏动画
     */
    public static final int GIFT_RUNWAY = 24;


    /**
     * 私聊接口
     */
    public static final int PRIVATE_MSG_PUB = 43;
    /**
     * 幸运礼物中奖后全房间公屏公告
     */
    public static final int ROOM_LUCKY_NOTICE = 25;


    /**
     * 跑道事件，納生房間內推送樓上樓下 其他房間不會接到事件
     */
    public static final int GAME_RUNWAY = 240;

    /**
     * 创建房间
     */
    public static final int OPEN_SERVICE = 31;


    /**
     * 私密房礼物排行榜
     */
    public static final int PRIVATE_ROOM_GIFTTOP = 30;

    /**
     * Sits apart from the 5201 to 5203 chat error range declared below.
     */
    public static final int MSG_SOCKET_COMMON_ERR = 1111;


    /**
     * 新版本動態通知
     */
    public static final int SYS_SOCIAL_MSG = 40;
    public static final int SYS_TIPMSG = 42;
    public static final int FEED_NOTICE = 41;


    /**
     * 聊天室详细信息
     */
    public static final int CHAT_GROUP_INVITE = 45;                //邀请成功
    public static final int CHAT_GROUP_JOIN = 44;                //用户群组_加入聊天室
    public static final int CHAT_GROUP_EXIT = 47;                //用户群组_离开聊天室
    public static final int CHAT_GROUP_DEL = 46;               //用户群组_被踢出聊天室
    public static final int CHAT_GROUP_MSG = 48;                //用户信息广播_群组_发送聊天室信息,群组信息推送
    public static final int CHAT_GROUP_CREATE = 49;                //聊天室创建成功
    public static final int CHAT_USER_DELETE = 50;                //删除联系人成功

    /**
     * These three and ERR_NO_BIND_MOBILE have the same values as the constants of the same names
     * in MessageDefine, so a change on one side has to be copied to the other.
     */
    public static final int ERR_CHAT_ILLEGAL_WORDS = 5201;                 //经检测，您发送的消息中包含不合法关键词
    public static final int ERR_CHAT_GAG = 5202;                  //经检测，您发言过于频繁，请稍后再试
    public static final int ERR_CUS_MESSAGE = 5203;                  //来自服务端动态异常码message的值


    public static final int ERR_NO_BIND_MOBILE = 8000;             //未绑定手机号异常码
    /**
     * 加好友
     */
    public static final int MSG_ADD_FRIEND = 52;

    //系统基础事件
    static final Integer PUB_CHAT = 0;//  * 公共聊天
    /**
     * From PUB_CHAT to VIOLATION_WARNING the fields are boxed Integer rather than int, so they are
     * not compile-time constants and cannot be case labels in a switch; compare them with equals
     * or after unboxing to int.
     */
    static final Integer ENTER_ROOM = 1;// 进房间
    static final Integer GIFT_SEND = 2;//* 送礼物
    static final Integer LEVEL_UP = 3;//  * 等级提升
    static final Integer FOLLOW = 4;//  * 关注
    static final Integer BEGIN_LIVE_M = 5;// 直播开始
    static final Integer GIFT_DANMAKU = 6;// 礼物弹幕
    static final Integer EXIT_ROOM = 7;//  * 退房间
    static final Integer PROHIBIT_SPEAK = 8;//   禁言
    /**
     * 系统公告
     */
    static final Integer NOTICE = 9;
    /**
     * 用户公告
     */

    static final Integer USERNOTICE = 10;
    /*
     *主播下线
     */
    static final Integer ANCHOR_OFF = 11;
    /**
     * 分享
     */
    static final Integer TO_SHARE = 12;
    /**
     * 点赞数
     */
    static final Integer ADD_LIKE = 13;
    /**
     * 用户认证状态变更
     */
    static final Integer UPDATE_IDENTITY = 14;
    /**
     * 账号封禁状态变更
     */
    static final Integer UPDATE_ACCOUNT_STATUS = 15;
    /**
     * 用户违规警告
     */
    static final Integer VIOLATION_WARNING = 16;
    /**
     * 禁言控制
     */
    static final int PROHIBIT_SPEAK_CONTROL = 17;                  //有人调用禁言或取消禁言
    /**
     * From here the codes are plain int again, continuing the base event numbering through 21.
     */
    static final int SYS_MSG = 18;                  //系统通知消息给客户端的通知
    static final int KICK = 19;                  //踢
    static final int SET_ADMIN = 20;                  //設置管理員
    static final int CLOSE_ROOM = 21;                  //關閉房間
}
