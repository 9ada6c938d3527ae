/*
 * Holds a list of timeline entries under data, on top of BaseEntity, nested three levels deep.
 * Each TimeListS1 pairs an int type with a TimeListS2, and each TimeListS2 is a flat message
 * record. That record has text fields such as msg, extMsg, nickname, groupName and uid, int codes
 * such as duration, gid, msgRemind and msgType, the longs msgId, originalTime and sendtime, and a
 * compression flag. Nothing is sorted, filtered or computed. toString nests all the way down, so
 * printing the entity prints every entry and every message field.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

import java.util.List;

public class TimeListAllEntity extends BaseEntity {

    /**
     * The list is stored and returned as the same object, so adding to the result of getData
     * changes this entity's contents. It is null until set when the no-argument constructor is
     * used.
     */
    private List<TimeListS1> data;

    public TimeListAllEntity(List<TimeListS1> data) {
        this.data = data;
    }

    public TimeListAllEntity() {
    }

    public List<TimeListS1> getData() {
        return data;
    }

    public void setData(List<TimeListS1> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The list's toString prints each TimeListS1 in order, for example
        // data=[TimeListS1{msg=..., type=1}], and an empty list prints as data=[].
        return "TimeListAllEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * A non-static inner class of the entity, so it is created as entity.new TimeListS1(). Each
     * instance keeps an implicit reference to the enclosing entity.
     */
    public class TimeListS1 {
        /**
         * This is null when the no-argument constructor is used, and toString then shows msg=null
         * rather than failing.
         */
        private TimeListS2 msg;
        /**
         * Stored and printed as a bare int; no values for it are defined or checked here.
         */
        private int type;

        public TimeListS1() {
        }

        public TimeListS1(TimeListS2 msg, int type) {
            this.msg = msg;
            this.type = type;
        }

        public TimeListS2 getMsg() {
            return msg;
        }

        public void setMsg(TimeListS2 msg) {
            this.msg = msg;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "TimeListS1{" +
                    "msg=" + msg +
                    ", type=" + type +
                    '}';
        }

        /**
         * Because this non-static inner class is nested two levels deep, building one from outside
         * takes both outer instances, for example entity.new TimeListS1().new TimeListS2(). It
         * cannot be created from the entity alone.
         */
        public class TimeListS2 {
            private String extMsg;
            private String groupName;
            private boolean compression;
            private String dstNickname;
            private String dstuid;
            private int duration;
            private int gid;
            private String headimage;
            private int jump;
            private String msg;
            private long msgId;
            private int msgRemind;
            private int msgType;
            private String nickname;
            private long originalTime;
            private int relation;
            private long sendtime;
            private String uid;

            public TimeListS2() {
            }

            /**
             * Eighteen positional arguments in field order. Neighbours of the same type, such as
             * dstNickname and dstuid, or msgId, originalTime and sendtime, can be swapped without
             * a compile error.
             */
            public TimeListS2(String extMsg, String groupName, boolean compression, String dstNickname, String dstuid, int duration, int gid, String headimage, int jump, String msg, long msgId, int msgRemind, int msgType, String nickname, long originalTime, int relation, long sendtime, String uid) {
                this.extMsg = extMsg;
                this.groupName = groupName;
                this.compression = compression;
                this.dstNickname = dstNickname;
                this.dstuid = dstuid;
                this.duration = duration;
                this.gid = gid;
                this.headimage = headimage;
                this.jump = jump;
                this.msg = msg;
                this.msgId = msgId;
                this.msgRemind = msgRemind;
                this.msgType = msgType;
                this.nickname = nickname;
                this.originalTime = originalTime;
                this.relation = relation;
                this.sendtime = sendtime;
                this.uid = uid;
            }

            public String getExtMsg() {
                return extMsg;
            }

            public void setExtMsg(String extMsg) {
                this.extMsg = extMsg;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            /**
             * The field itself is named compression, so isCompression and setCompression map
             * straight onto it. In RecallGroupMsgEntity, by contrast, the field is named
             * isCompression.
             */
            public boolean isCompression() {
                return compression;
            }

            public void setCompression(boolean compression) {
                this.compression = compression;
            }

            public String getDstNickname() {
                return dstNickname;
            }

            public void setDstNickname(String dstNickname) {
                this.dstNickname = dstNickname;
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

            public long getMsgId() {
                return msgId;
            }

            public void setMsgId(long msgId) {
                this.msgId = msgId;
            }

            public int getMsgRemind() {
                return msgRemind;
            }

            public void setMsgRemind(int msgRemind) {
                this.msgRemind = msgRemind;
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

            @Override
            public String toString() {
                // Strings are quoted and numbers are not, so a missing nickname prints as
                // nickname='null' while an unset msgId prints as msgId=0.
                return "TimeListS2{" +
                        "extMsg='" + extMsg + '\'' +
                        ", groupName='" + groupName + '\'' +
                        ", compression=" + compression +
                        ", dstNickname='" + dstNickname + '\'' +
                        ", dstuid='" + dstuid + '\'' +
                        ", duration=" + duration +
                        ", gid=" + gid +
                        ", headimage='" + headimage + '\'' +
                        ", jump=" + jump +
                        ", msg='" + msg + '\'' +
                        ", msgId=" + msgId +
                        ", msgRemind=" + msgRemind +
                        ", msgType=" + msgType +
                        ", nickname='" + nickname + '\'' +
                        ", originalTime=" + originalTime +
                        ", relation=" + relation +
                        ", sendtime=" + sendtime +
                        ", uid='" + uid + '\'' +
                        '}';
            }
        }
    }
}
