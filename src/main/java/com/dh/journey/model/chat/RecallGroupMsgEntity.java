/*
 * Carries one nested Bean that describes a single message. It holds a long msgId, a sender uid, a
 * long sendtime, a dstuid, an int msgType, the msg text, the int codes jump and relation, an
 * extMsg string and an isCompression flag. The outer class adds that record under data to
 * BaseEntity and only stores and prints it. The no-argument Bean constructor leaves primitive
 * fields at 0 or false, so a zero msgId cannot be told apart from one that was never set.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

public class RecallGroupMsgEntity extends BaseEntity {

    private Bean data;

    @Override
    public String toString() {
        return "RecallGroupMsgEntity{" +
                "data=" + data +
                '}';
    }

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    public RecallGroupMsgEntity() {
    }

    public RecallGroupMsgEntity(Bean data) {
        this.data = data;
    }

    /**
     * Because this is a non-static inner class, an instance exists only through an enclosing
     * RecallGroupMsgEntity, for example outer.new Bean(...).
     */
    public class Bean {
        private long msgId;
        private String uid;
        private long sendtime;
        private String dstuid;
        private int msgType;
        private String msg;
        private int jump;
        private int relation;
        private String extMsg;
        private boolean isCompression;

        @Override
        public String toString() {
            return "Bean{" +
                    "msgId='" + msgId + '\'' +
                    ", uid='" + uid + '\'' +
                    ", sendtime=" + sendtime +
                    ", dstuid='" + dstuid + '\'' +
                    ", msgType=" + msgType +
                    ", msg='" + msg + '\'' +
                    ", jump=" + jump +
                    ", relation=" + relation +
                    ", extMsg='" + extMsg + '\'' +
                    ", isCompression=" + isCompression +
                    '}';
        }

        public long getMsgId() {
            return msgId;
        }

        public void setMsgId(long msgId) {
            this.msgId = msgId;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public long getSendtime() {
            return sendtime;
        }

        public void setSendtime(long sendtime) {
            this.sendtime = sendtime;
        }

        public String getDstuid() {
            return dstuid;
        }

        public void setDstuid(String dstuid) {
            this.dstuid = dstuid;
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

        public int getJump() {
            return jump;
        }

        public void setJump(int jump) {
            this.jump = jump;
        }

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        public String getExtMsg() {
            return extMsg;
        }

        public void setExtMsg(String extMsg) {
            this.extMsg = extMsg;
        }

        /**
         * These boolean accessors follow the JavaBeans is/set pattern, so the property they expose
         * is named compression while the field keeps the name isCompression.
         */
        public boolean isCompression() {
            return isCompression;
        }

        public void setCompression(boolean compression) {
            isCompression = compression;
        }

        public Bean() {
        }

        /**
         * The arguments are positional, with two longs and three ints mixed among the strings.
         * msgId and sendtime are both long, so swapping them still compiles, and so do swaps among
         * msgType, jump and relation.
         */
        public Bean(long msgId, String uid, long sendtime, String dstuid, int msgType, String msg, int jump, int relation, String extMsg, boolean isCompression) {
            this.msgId = msgId;
            this.uid = uid;
            this.sendtime = sendtime;
            this.dstuid = dstuid;
            this.msgType = msgType;
            this.msg = msg;
            this.jump = jump;
            this.relation = relation;
            this.extMsg = extMsg;
            this.isCompression = isCompression;
        }
    }
}
