package com.dh.journey.model.entity.primsg;

import com.google.gson.Gson;

/**
 * A private or group chat message as the server sends it (offline lists, send replies, IM
 * pushes). uid is the sender, dstuid the receiver; sendtime is in seconds. extObj carries a card
 * or call JSON, as an object or as text.
 */
public class ChatMessage {
    private String uid;
    private String dstuid;
    private long msgId;
    private int msgType;
    private String msg;
    private long sendtime;
    private String nickname;
    private String headimage;
    private int relation;
    private int jump;
    private String extMsg;
    private Object extObj;
    private long duration;
    private String groupId;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDstuid() {
        return dstuid;
    }

    public void setDstuid(String dstuid) {
        this.dstuid = dstuid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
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

    public Object getExtObj() {
        return extObj;
    }

    public void setExtObj(Object extObj) {
        this.extObj = extObj;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * extObj as JSON text for storing: a string is kept as it came, an object (a card, a call)
     * is written back to JSON. Null stays null.
     */
    public String getExtObjStr() {
        if (extObj == null || extObj instanceof String) {
            return (String) extObj;
        }
        return new Gson().toJson(extObj);
    }
}
