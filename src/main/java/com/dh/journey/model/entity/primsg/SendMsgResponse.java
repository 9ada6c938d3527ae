/*
 * Pairs the inherited BaseEntity reply fields with a nested Data payload for a private text
 * message. getData is null until set, and msgId and sendtime read 0 when never filled, so 0 cannot
 * be told apart from a missing value.
 */
package com.dh.journey.model.entity.primsg;

import com.dh.journey.model.BaseEntity;

/**
 * Reply of sending a text message: the id and time the server gave it.
 */
public class SendMsgResponse extends BaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Same shape as SendGroupMsgResponse.Data, with dstuid in place of groupId.
     */
    public static class Data {
        private String dstuid;
        private long msgId;
        private long sendtime;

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

        public long getSendtime() {
            return sendtime;
        }

        public void setSendtime(long sendtime) {
            this.sendtime = sendtime;
        }
    }
}
