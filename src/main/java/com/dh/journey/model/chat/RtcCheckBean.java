/*
 * Gathers one object's worth of session values on top of BaseEntity: string credentials (AppID,
 * Nonce, Token, Timestamp, UserID), room, user and password strings, an int server and a public
 * key. It also has two pairs of fields with similar names. GSLB is a single string while gslb is a
 * String array, and TURN is a string while turn is a nested TurnBean holding a username and
 * password. Java treats each pair as two distinct fields with distinct accessors, so filling one
 * never fills the other.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

import java.util.Arrays;

/***
 * 语音视频所需要
 */
public class RtcCheckBean extends BaseEntity {

    private String AppID;
    private String Nonce;
    private String Token;
    private String GSLB;
    private String TURN;
    /**
     * getGslb returns and setGslb stores this same array, so a change made through either side is
     * seen by the other.
     */
    private String[] gslb;
    private TurnBean turn;
    private String Timestamp;
    private String user;
    private String password;
    private String room;
    private String UserID;
    private int server;
    /**
     * Unlike every other field, this one is public, so it can be read or written directly as well
     * as through getKey and setKey.
     */
    public String key;

    public RtcCheckBean() {
    }

    public RtcCheckBean(String appID, String nonce, String token, String GSLB, String TURN, String[] gslb, TurnBean turn, String timestamp, String user, String password, String room, String userID, int server, String key) {
        AppID = appID;
        Nonce = nonce;
        Token = token;
        this.GSLB = GSLB;
        this.TURN = TURN;
        this.gslb = gslb;
        this.turn = turn;
        Timestamp = timestamp;
        this.user = user;
        this.password = password;
        this.room = room;
        UserID = userID;
        this.server = server;
        this.key = key;
    }

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getGSLB() {
        return GSLB;
    }

    public void setGSLB(String GSLB) {
        this.GSLB = GSLB;
    }

    public String getNonce() {
        return Nonce;
    }

    public void setNonce(String nonce) {
        Nonce = nonce;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getTURN() {
        return TURN;
    }

    public void setTURN(String TURN) {
        this.TURN = TURN;
    }


    public String[] getGslb() {
        return gslb;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public TurnBean getTurn() {
        return turn;
    }

    public void setTurn(TurnBean turn) {
        this.turn = turn;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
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

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public int getServer() {
        return server;
    }

    public void setServer(int server) {
        this.server = server;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the gslb elements, for example [a, b], rather than the array's
        // identity, and prints "null" for a null array. turn is printed through TurnBean's own
        // toString.
        return "RtcCheckBean{" +
                "AppID='" + AppID + '\'' +
                ", Nonce='" + Nonce + '\'' +
                ", Token='" + Token + '\'' +
                ", GSLB='" + GSLB + '\'' +
                ", TURN='" + TURN + '\'' +
                ", gslb=" + Arrays.toString(gslb) +
                ", turn=" + turn +
                ", Timestamp='" + Timestamp + '\'' +
                ", user='" + user + '\'' +
                ", password='" + password + '\'' +
                ", room='" + room + '\'' +
                ", UserID='" + UserID + '\'' +
                ", server=" + server +
                ", key='" + key + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so a TurnBean is created through an RtcCheckBean instance, as in
     * check.new TurnBean(username, password).
     */
    public class TurnBean {

        public TurnBean() {
        }

        public TurnBean(String username, String password) {
            this.username = username;
            this.password = password;
        }

        /**
         * These fields are package-private, so code in com.dh.journey.model.chat can read and
         * write them directly without going through the accessors.
         */
        String username;
        String password;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public String toString() {
            return "TurnBean{" +
                    "username='" + username + '\'' +
                    ", password='" + password + '\'' +
                    '}';
        }
    }
}
