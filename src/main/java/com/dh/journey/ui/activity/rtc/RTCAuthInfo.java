/*
 * Holds the join credentials returned by the RTC auth service. This is a top-level server value
 * plus a data object carrying app and user ids, a nonce, a timestamp, a token, a key, a gslb
 * string array and a turn username/password pair. All fields are public, so code can read them
 * directly or through the accessors. Each nested level implements Serializable as well, because
 * serializing the outer object also writes every object it references.
 */
package com.dh.journey.ui.activity.rtc;

import com.dh.journey.model.BaseEntity;

import java.io.Serializable;

/**
 * RTC 鉴权服务返回的入会凭证(app/v1/login), 通话页之间以 Serializable 传递
 */
public class RTCAuthInfo extends BaseEntity implements Serializable {

    /**
     * Stays null until it is set or filled from the response, so check it before reading the
     * credential fields.
     */
    public RTCAuthInfo_Data data;
    public int server;

    public RTCAuthInfo_Data getData() {
        return data;
    }

    public void setData(RTCAuthInfo_Data data) {
        this.data = data;
    }

    public void setServer(int server) {
        this.server = server;
    }

    /**
     * The credential fields of the response. This class must stay Serializable, or serializing an
     * RTCAuthInfo that holds it throws NotSerializableException.
     */
    public static class RTCAuthInfo_Data implements Serializable {
        public String appid;
        public String userid;
        public String nonce;
        public long timestamp;
        public String token;
        public String key;
        /**
         * An array of addresses passed along as received, and the only collection in the
         * credentials.
         */
        public String[] gslb;
        public RTCAuthInfo_Data_Turn turn;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getNonce() {
            return nonce;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getToken() {
            return token;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String[] getGslb() {
            return gslb;
        }

        public void setGslb(String[] gslb) {
            this.gslb = gslb;
        }

        public RTCAuthInfo_Data_Turn getTurn() {
            return turn;
        }

        public void setTurn(RTCAuthInfo_Data_Turn turn) {
            this.turn = turn;
        }

        /**
         * The username/password pair under data.turn. It must also stay Serializable for the same
         * reason as its enclosing classes.
         */
        public static class RTCAuthInfo_Data_Turn implements Serializable {
            public String username;
            public String password;

            public void setUsername(String username) {
                this.username = username;
            }

            public void setPassword(String password) {
                this.password = password;
            }
        }
    }
}
