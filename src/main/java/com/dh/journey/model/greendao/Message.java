/*
 * Plain data holder for one chat message, with int constants for message kinds and on-screen
 * positions. Every field is private and read or written only through its getter and setter pair.
 * The class keeps no rules between fields and does no validation.
 */
package com.dh.journey.model.greendao;

public class Message {
    //消息发送类型：普通类型  语音类型  图片类型 视频类型  GIF 礼物等
    public static final int MSG_TYPE_NORMAL = 0;
    public static final int MSG_TYPE_VOICE = 1;
    public static final int MSG_TYPE_IMAGE = 2;
    public static final int MSG_TYPE_VIDEO = 3;
    public static final int MSG_TYPE_GIF = 4;
    public static final int MSG_TYPE_GIFT = 5;
    public static final int MSG_TYPE_IDCARD = 6;
    public static final int MSG_TYPE_SYSTEM = 7;
    public static final int MSG_TYPE_WITHDRAW = 8;
    public static final int MSG_TYPE_INVITE = 9;
    public static final int MSG_TYPE_SHARELINK = 10;
    //视频通话 语音通话
    public static final int MSG_TYPE_CALLVIDEO = 12;
    public static final int MSG_TYPE_CALLVOICE = 13;
    //地图
    public static final int MSG_TYPE_MAP = 14;

    //消息在左边 中间 右边
    public static final int MSG_POS_LEFT = 0;
    public static final int MSG_POS_MID = 1;
    public static final int MSG_POS_RIGHT = 2;
    /**
     * voicePause and jump start at 0 through their initializers, so the no-arg constructor leaves
     * them 0. The full constructor overwrites both with its arguments.
     */
    private int voicePause = 0;
    /**
     * msgId is a primitive long and reads 0 when never set, while id below is a boxed Long that
     * stays null until assigned.
     */
    private long  msgId;
    private Long id;
    private String uid;
    private String  msg;
    private long sendtime;
    private int relation;
    /**
     * msgType is a plain int: nothing here limits it to the MSG_TYPE constants, and setMsgType
     * accepts any value.
     */
    private int  msgType;
    private String  ownerId;
    private int jump = 0;
    private String extMsg;
    private int mespos;
    private int isRead;
    private long duration;
    private String extObj;

    /**
     * Copies all fifteen arguments straight into the fields, in declaration order. Several
     * neighbouring parameters share a type (uid and msg, relation and msgType, extMsg and the
     * later strings), so swapping two of them still compiles and silently stores values in the
     * wrong fields.
     */
    public Message(int voicePause, long msgId, Long id, String uid, String msg,
            long sendtime, int relation, int msgType, String ownerId, int jump,
            String extMsg, int mespos, int isRead, long duration, String extObj) {
        this.voicePause = voicePause;
        this.msgId = msgId;
        this.id = id;
        this.uid = uid;
        this.msg = msg;
        this.sendtime = sendtime;
        this.relation = relation;
        this.msgType = msgType;
        this.ownerId = ownerId;
        this.jump = jump;
        this.extMsg = extMsg;
        this.mespos = mespos;
        this.isRead = isRead;
        this.duration = duration;
        this.extObj = extObj;
    }

    /**
     * Leaves every reference field null and every numeric field 0.
     */
    public Message() {
    }

    public int getVoicePause() {
        return voicePause;
    }

    public void setVoicePause(int voicePause) {
        this.voicePause = voicePause;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public Long getId() {
        return id;
    }

    /**
     * Accepts null, which is also the value id has before it is ever set.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getSendtime() {
        return sendtime;
    }

    public void setSendtime(long sendtime) {
        this.sendtime = sendtime;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public String getExtMsg() {
        return extMsg;
    }

    public void setExtMsg(String extMsg) {
        this.extMsg = extMsg;
    }

    public int getMespos() {
        return mespos;
    }

    public void setMespos(int mespos) {
        this.mespos = mespos;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getExtObj() {
        return extObj;
    }

    public void setExtObj(String extObj) {
        this.extObj = extObj;
    }
}
