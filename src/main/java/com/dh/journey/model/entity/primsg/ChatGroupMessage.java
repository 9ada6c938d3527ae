/*
 * Holds one group message as plain mutable fields and has only the implicit no-argument
 * constructor, so each field starts null or 0 until a setter runs. Unlike ChatMessage it has no
 * dstuid and no sender profile, and it adds a location string.
 */
package com.dh.journey.model.entity.primsg;

/**
 * A group message as returned by the group send calls. location is the location JSON of a
 * location message.
 */
public class ChatGroupMessage {
    private String groupId;
    private long msgId;
    private int msgType;
    private String msg;
    private long sendtime;
    private String uid;
    private long duration;
    private String extMsg;
    /**
     * Typed Object, so it can hold a map, a string or any other value. This class has no helper
     * like ChatMessage.getExtObjStr to turn it into text.
     */
    private Object extObj;
    private String location;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
