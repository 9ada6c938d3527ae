/*
 * Plain mutable holder for a call message, and unlike the other entities here it does not extend
 * BaseEntity. It holds an int msgType and an int msg, room, user and password strings, and the
 * strings AppID, UserID, Nonce, Timestamp, aliRtcToken, GSLB, TURN and timestamp1. Every field is
 * independent, and nothing is computed, checked or given a default beyond Java's null and 0.
 * toString lists all thirteen fields in the order they are declared.
 */
package com.dh.journey.model.chat;

public class RtcCallVoiceBean {
    private int msgType;
    /**
     * Unlike the msg fields of the other message records in this package, this one is an int, not
     * text.
     */
    private int msg;
    private String room;
    private String user;
    private String password;
    private String AppID;
    private String UserID;
    private String Nonce;
    /**
     * Timestamp and timestamp1 are separate fields with their own accessors, so setting one never
     * changes the other.
     */
    private String Timestamp;
    private String aliRtcToken;
    private String GSLB;
    private String TURN;
    private String timestamp1;

    public RtcCallVoiceBean() {
    }

    /**
     * The thirteen parameters are positional and eleven of them are strings, so passing them in
     * the wrong order compiles without any warning.
     */
    public RtcCallVoiceBean(int msgType, int msg, String room, String user, String password, String appID, String userID, String nonce, String timestamp, String aliRtcToken, String GSLB, String TURN, String timestamp1) {
        this.msgType = msgType;
        this.msg = msg;
        this.room = room;
        this.user = user;
        this.password = password;
        // Assigning without this works because the parameter appID differs in case from the field
        // AppID and does not shadow it. The same holds for UserID, Nonce and Timestamp. GSLB and
        // TURN use exactly their field names as parameter names, so those assignments need this.
        AppID = appID;
        UserID = userID;
        Nonce = nonce;
        Timestamp = timestamp;
        this.aliRtcToken = aliRtcToken;
        this.GSLB = GSLB;
        this.TURN = TURN;
        this.timestamp1 = timestamp1;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsg() {
        return msg;
    }

    public void setMsg(int msg) {
        this.msg = msg;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getNonce() {
        return Nonce;
    }

    public void setNonce(String nonce) {
        Nonce = nonce;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getAliRtcToken() {
        return aliRtcToken;
    }

    public void setAliRtcToken(String aliRtcToken) {
        this.aliRtcToken = aliRtcToken;
    }

    public String getGSLB() {
        return GSLB;
    }

    public void setGSLB(String GSLB) {
        this.GSLB = GSLB;
    }

    public String getTURN() {
        return TURN;
    }

    public void setTURN(String TURN) {
        this.TURN = TURN;
    }

    public String getTimestamp1() {
        return timestamp1;
    }

    public void setTimestamp1(String timestamp1) {
        this.timestamp1 = timestamp1;
    }

    @Override
    public String toString() {
        return "RtcCallVoiceBean{" +
                "msgType=" + msgType +
                ", msg=" + msg +
                ", room='" + room + '\'' +
                ", user='" + user + '\'' +
                ", password='" + password + '\'' +
                ", AppID='" + AppID + '\'' +
                ", UserID='" + UserID + '\'' +
                ", Nonce='" + Nonce + '\'' +
                ", Timestamp='" + Timestamp + '\'' +
                ", aliRtcToken='" + aliRtcToken + '\'' +
                ", GSLB='" + GSLB + '\'' +
                ", TURN='" + TURN + '\'' +
                ", timestamp1='" + timestamp1 + '\'' +
                '}';
    }
}
