/*
 * Defines the numeric codes of the comet socket protocol and turns codes into short log
 * descriptions. Client request opcodes are written in hex, while push types and error codes are
 * decimal. Values from different groups can coincide: ERR and PUSH_TYPE_IN_ROOM are both 1. A code
 * therefore only has meaning together with the field it was read from. The static block fills
 * msgMap once at class load, and getMsg only reads it.
 */
package com.dh.journey.chat;

import java.util.HashMap;
import java.util.Map;

public class MessageDefine {
    public static final int MSG_PUB_CHAT = 0x00034;
    public static final int MSG_PRI_CHAT = 0x0003a;
    public static final int MSG_PING = 0x00033;//心跳
    public static final int MSG_LABA = 0x00262;


    /**用户认证*/
    public static final int MSG_AUTH = 0x00000;
    /**房间认证*/
    public static final int MSG_IN_ROOM = 0x00032;
    /**退出同步到comet*/
    public static final int MSG_OUT_ROOM = 0x00039;
    /**禁言*/
    public static final int MSG_GAG = 0x00037;
    /**事件 踢人*/
    public static final int MSG_EVENT= 0x0003b;
    public static final int MSG_R_GAG = 0x00038;
    /**上报本地状态*/
    public static final int MSG_SYNC_ROOM_STATUS = 0x0003c;
    /**端环境同步*/
    public static final int MSG_SYNC_ENV = 0x00046;


    /**
     * These hex values sit above the request opcodes: 0x3e8 is 1000, 0x44c is 1100 and 0x4b0 is
     * 1200, so they do not clash with them as msgMap keys.
     */
    public static final int MSG_DUPLICATE_LOGIN = 0x0038e;
    public static final int KICKED = 0x000003e8;
    public static final int GAG = 0x0000044c;
    public static final int RGAG = 0x000004b0;


    public static final int ERR_IN_ROOM = 5001;
    public static final int ERR = 1;
    public static final int ERR_CHAT_DIS = 5002;
    public static final int ERR_ROOM_INVALID  = 5000;
    public static final int PUSH_TYPE_IN_ROOM = 1;
    public static final int PUSH_TYPE_OUT_ROOM = 7;
    public static final int PUSH_TYPE_SEND_GIFT = 2;
    public static final int PUSH_TYPE_FOLLOW = 4;
    public static final int PUSH_TYPE_LEVEL_UP = 3;
    public static final int PUSH_TYPE_BARRAGE = 6;
    public static final int PUSH_TYPE_START_LIVE = 5;
    public static final int PUSH_TYPE_GAG = 8;
    public static final int PUSH_FB_SWITCH = 11;
    public static final int PUSH_USER_OFFLINE = 580;
    public static final int PUSH_MANAGER_OPT = 20;
    public static final int PUSH_KICK_OPT = 19;
    public static final int PUSH_GAG_OPT = 17;
    /**
     * 对应执勤时的踢人和禁言
     */
    public static final int PUSH_P2P = 570;
    public static final int PUSH_ROOM = 590;


    //公告
    public static final int PUSH_WORLD = 600;
    //全房间公告
    public static final int PUSH_ALL_ROOM = 610;

    /**
     * The PUSH_WORLD_ codes from 4000 to 4300 have no msgMap entry, so getMsg returns its fallback
     * text for them.
     */
    public static final int PUSH_WORLD_SYS_NOTICE = 4000;

    public static final int PUSH_WORLD_BANNER_NOTICE = 4100;

    public static final int PUSH_WORLD_PULL_RECOMMEND = 4200;

    public static final int PUSH_WORLD_PULL_FOLLOW = 4300;


    /**
     * All keys put below are distinct; because put replaces on a repeated key, a new code that
     * reused an existing value would silently overwrite that description.
     */
    private static Map<Integer, String> msgMap = new HashMap<>();

    static {
        // Templates containing %s come back from getMsg unformatted, so a caller has to pass them
        // through String.format to fill in the detail; entries such as out room ok take no
        // argument.
        msgMap.put(MSG_AUTH, "auth %s");
        msgMap.put(MSG_IN_ROOM, "in room %s");
        msgMap.put(MSG_OUT_ROOM, "out room ok");
        msgMap.put(MSG_PING, "heartbeat %s");
        msgMap.put(MSG_EVENT, "client event %s");
        msgMap.put(MSG_GAG, "gag %s");
        msgMap.put(MSG_PUB_CHAT, "pub chat %s");
        msgMap.put(MSG_PRI_CHAT, "pri chat %s");
        msgMap.put(PUSH_ROOM, "room push!%s");
        msgMap.put(PUSH_USER_OFFLINE, "have user offline!%s");
        msgMap.put(PUSH_WORLD, "world push!%s");
        msgMap.put(MSG_DUPLICATE_LOGIN, "other login");
        msgMap.put(PUSH_P2P, "p2p push");
        msgMap.put(MSG_SYNC_ROOM_STATUS, "sync room status");
        msgMap.put(KICKED, "kiked");
        msgMap.put(GAG, "gag");
        msgMap.put(RGAG, "rgag");
        msgMap.put(MSG_SYNC_ENV, "sync client env %s");
        msgMap.put(PUSH_ALL_ROOM, "all room push");
    }

    /**
     * Looks the code up in msgMap and falls back to a fixed no-description string, so the result
     * is never null; for example, getMsg(0x3e8) returns kiked and getMsg(4000) returns the
     * fallback.
     */
    public static String getMsg(int code) {
        if (msgMap.containsKey(code)) {
            return msgMap.get(code);
        } else {
            return "no code des!";
        }
    }

    public static final int ERR_NO_BIND_MOBILE = 8000;//未绑定手机号异常码
    public static final int ERR_CHAT_ILLEGAL_WORDS = 5201;
    public static final int ERR_CHAT_GAG = 5202;
    public static final int ERR_CUS_MESSAGE = 5203;
}
