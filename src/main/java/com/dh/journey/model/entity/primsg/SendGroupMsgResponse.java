/*
 * Pairs the inherited BaseEntity reply fields with a nested Data payload. getData stays null until
 * set, so check it before reading the id and time. msgId and sendtime read 0 when never filled.
 */
package com.dh.journey.model.entity.primsg;

import com.dh.journey.model.BaseEntity;

/**
 * Reply of sending a group text message: the id and time the server gave it.
 */
public class SendGroupMsgResponse extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Same shape as SendMsgResponse.Data, with groupId in place of dstuid.
     */
    public static class Data {
        private String groupId;
        private long msgId;
        private long sendtime;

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

        public long getSendtime() {
            return sendtime;
        }

        public void setSendtime(long sendtime) {
            this.sendtime = sendtime;
        }
    }
}
