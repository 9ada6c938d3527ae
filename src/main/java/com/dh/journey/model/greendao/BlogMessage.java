/*
 * Holds one stored private-letter message: msgId and a separate Long id, alongside the sender uid,
 * text, send time, type and read state. The full constructor sets every field in declaration
 * order, and the empty one leaves all at null, 0 or false. Nothing in the class derives or checks
 * a value.
 */
package com.dh.journey.model.greendao;

/**
 * A stored private-letter (blog) message row; the time rows in between carry msgType -1.
 */
public class BlogMessage {
    private long msgId;
    /**
     * Boxed Long, unlike the primitive msgId, so it can stay null until assigned. The two ids are
     * independent of each other.
     */
    private Long id;
    private String uid;
    private String msg;
    private long sendtime;
    private int relation;
    /**
     * Time rows store -1 here, so code that switches on msgType needs a case for it besides the
     * real message types.
     */
    private int msgType;
    private String ownerId;
    private int jump;
    private String extMsg;
    /**
     * A plain int position code. GroupMessage describes 0, 1 and 2 for its own mespos, but nothing
     * here limits the value.
     */
    private int mespos;
    /**
     * An int rather than a boolean, so any int value can be stored.
     */
    private int isRead;
    private long duration;

    /**
     * The first two arguments are msgId then id, a long then a Long. Passing them swapped still
     * compiles through boxing and unboxing.
     */
    public BlogMessage(long msgId, Long id, String uid, String msg, long sendtime, int relation,
            int msgType, String ownerId, int jump, String extMsg, int mespos, int isRead,
            long duration) {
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
    }

    public BlogMessage() {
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
}
