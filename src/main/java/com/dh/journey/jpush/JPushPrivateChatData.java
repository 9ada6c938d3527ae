/*
 * Plain data holder for one chat push payload. JpushReceiver fills it with Gson from the nested
 * "data" JSON string of a PushBean, then reads uid, nickname, msg, msgType and name to decide what
 * local notification to show. Fields missing from the JSON keep Java defaults: 0, false or null.
 */
package com.dh.journey.jpush;

/***
 * 私聊  推送实体类
 */
public class JPushPrivateChatData {
    private int cometProtocol;
    private boolean compression;
    private String dstuid;
    private int duration;
    private int gid;
    private String headimage;
    private int jump;
    private String msg;
    private String msgId;
    /**
     * Compared with Message.MSG_TYPE_CALLVIDEO and switched on in JpushReceiver, where 1, 2 and 3
     * are commented as text, image and voice.
     */
    private int msgType;
    /**
     * Becomes the notification title for private and group messages, so a payload without it gives
     * a notification with a null title.
     */
    private String nickname;
    private long originalTime;
    private int relation;
    private long sendtime;
    /**
     * Passed to the user lookup in JpushReceiver before a private-message notification is posted.
     */
    private String uid;
    /**
     * Read by JpushReceiver only for friend-request notifications, where it starts the body text,
     * for example "Amy" gives "Amy请求添加您为好友". The full constructor never sets it and toString
     * leaves it out, so it comes only from Gson or setName.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Lists the fifteen constructor fields in declaration order; name does not appear, so two
        // objects differing only in name print the same.
        return "JPushPrivateChatData{" +
                "cometProtocol=" + cometProtocol +
                ", compression=" + compression +
                ", dstuid='" + dstuid + '\'' +
                ", duration=" + duration +
                ", gid=" + gid +
                ", headimage='" + headimage + '\'' +
                ", jump=" + jump +
                ", msg='" + msg + '\'' +
                ", msgId='" + msgId + '\'' +
                ", msgType=" + msgType +
                ", nickname='" + nickname + '\'' +
                ", originalTime=" + originalTime +
                ", relation=" + relation +
                ", sendtime=" + sendtime +
                ", uid='" + uid + '\'' +
                '}';
    }

    public int getCometProtocol() {
        return cometProtocol;
    }

    public void setCometProtocol(int cometProtocol) {
        this.cometProtocol = cometProtocol;
    }

    public boolean isCompression() {
        return compression;
    }

    public void setCompression(boolean compression) {
        this.compression = compression;
    }

    public String getDstuid() {
        return dstuid;
    }

    public void setDstuid(String dstuid) {
        this.dstuid = dstuid;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public long getOriginalTime() {
        return originalTime;
    }

    public void setOriginalTime(long originalTime) {
        this.originalTime = originalTime;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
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

    /**
     * Sets every field except name, which stays null after this constructor.
     */
    public JPushPrivateChatData(int cometProtocol, boolean compression, String dstuid, int duration, int gid, String headimage, int jump, String msg, String msgId, int msgType, String nickname, long originalTime, int relation, long sendtime, String uid) {
        this.cometProtocol = cometProtocol;
        this.compression = compression;
        this.dstuid = dstuid;
        this.duration = duration;
        this.gid = gid;
        this.headimage = headimage;
        this.jump = jump;
        this.msg = msg;
        this.msgId = msgId;
        this.msgType = msgType;
        this.nickname = nickname;
        this.originalTime = originalTime;
        this.relation = relation;
        this.sendtime = sendtime;
        this.uid = uid;
    }

    /**
     * Gson uses this no-arg constructor when parsing, then sets only the fields present in the
     * JSON.
     */
    public JPushPrivateChatData() {
    }
}
