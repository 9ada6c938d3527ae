/*
 * Holds one message payload as nested plain data. CallBean wraps a Data record, Data carries
 * message fields plus an ExtObjBean, and ExtObjBean carries connection details including a
 * TurnBean. Each level has a no-argument constructor, a constructor taking its fields, and
 * accessors that read and write fields directly with no checks or copies. The nested classes are
 * non-static, so each Data needs an enclosing CallBean, each ExtObjBean a Data, and each TurnBean
 * an ExtObjBean. The toString methods chain downward, so printing a CallBean prints the whole
 * tree.
 */
package com.dh.journey.ui.activity.rtc;

import com.dh.journey.model.BaseEntity;

import java.util.List;

public class CallBean extends BaseEntity {
    /**
     * The only state declared in CallBean. getData returns this same object, so callers who edit
     * it change this bean.
     */
    private Data data;

    public CallBean(Data data) {
        this.data = data;
    }

    /**
     * Leaves data null until setData is called.
     */
    public CallBean() {
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Concatenation calls data's own toString, so the output nests the Data text, and a null data
     * prints as data=null.
     */
    @Override
    public String toString() {
        return "CallBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Non-static inner class, so outside CallBean it is created as callBean.new Data(), and each
     * instance keeps a reference to that CallBean.
     */
    public class Data{
        private int cometProtocol;
        private boolean compression;
        private String dstuid;
        private int duration;
        private ExtObjBean extObj;
        private int gid;
        private String headimage;
        private int jump;
        private String msg;
        private int msgId;
        private int msgType;
        private String nickname;
        private long originalTime;
        private int relation;
        private long sendtime;
        private String uid;

        /**
         * Leaves the strings and extObj null and the numbers and flag at zero or false, for the
         * setters to fill.
         */
        public Data(){

        }

        /**
         * Arguments follow the field declaration order, sixteen in all. For example, the
         * thirteenth, originalTime, and the fifteenth, sendtime, are both long, so swapping them
         * still compiles; the same holds for adjacent ints such as msgId and msgType.
         */
        public Data(int cometProtocol, boolean compression, String dstuid, int duration, ExtObjBean extObj, int gid, String headimage, int jump, String msg, int msgId, int msgType, String nickname, long originalTime, int relation, long sendtime, String uid) {
            this.cometProtocol = cometProtocol;
            this.compression = compression;
            this.dstuid = dstuid;
            this.duration = duration;
            this.extObj = extObj;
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
         * Each accessor below returns or replaces its field as is, with no range or null checks.
         */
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

        /**
         * Returns the ExtObjBean object held here, not a copy, so changes made through it show up
         * in this Data.
         */
        public ExtObjBean getExtObj() {
            return extObj;
        }

        public void setExtObj(ExtObjBean extObj) {
            this.extObj = extObj;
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

        public int getMsgId() {
            return msgId;
        }

        public void setMsgId(int msgId) {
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
         * The text begins with CallBean{ rather than Data{, so a printed CallBean reads
         * CallBean{data=CallBean{cometProtocol=...}}. Null strings print inside the quotes, for
         * example dstuid='null'.
         */
        @Override
        public String toString() {
            return "CallBean{" +
                    "cometProtocol=" + cometProtocol +
                    ", compression=" + compression +
                    ", dstuid='" + dstuid + '\'' +
                    ", duration=" + duration +
                    ", extObj=" + extObj +
                    ", gid=" + gid +
                    ", headimage='" + headimage + '\'' +
                    ", jump=" + jump +
                    ", msg='" + msg + '\'' +
                    ", msgId=" + msgId +
                    ", msgType=" + msgType +
                    ", nickname='" + nickname + '\'' +
                    ", originalTime=" + originalTime +
                    ", relation=" + relation +
                    ", sendtime=" + sendtime +
                    ", uid='" + uid + '\'' +
                    '}';
        }

        /**
         * Non-static inner class of Data, created as data.new ExtObjBean(). Its capitalised and
         * lowercase field names appear exactly as spelled in toString.
         */
        public class ExtObjBean{
            private String Nonce;
            private String password;
            private List<String> GSLB;
            private String AppID;
            private String UserID;
            private String Token;
            private TurnBean TURN;
            private String user;
            private String Timestamp;
            private String room;
            /**
             * Distinct from Timestamp above, since Java names are case-sensitive. It has no getter
             * or setter and is reached only through the eleven-argument constructor and toString.
             */
            private String timestamp;

            public ExtObjBean(){

            }

            /**
             * The ninth argument, timestamp, goes to Timestamp, and the last, timestamp1, goes to
             * the lowercase timestamp field. The other arguments map in order to the field of the
             * matching name.
             */
            public ExtObjBean(String nonce, String password, List<String> GSLB, String appID, String userID, String token, TurnBean TURN, String user, String timestamp, String room, String timestamp1) {
                Nonce = nonce;
                this.password = password;
                this.GSLB = GSLB;
                AppID = appID;
                UserID = userID;
                Token = token;
                this.TURN = TURN;
                this.user = user;
                Timestamp = timestamp;
                this.room = room;
                this.timestamp = timestamp1;
            }

            public String getNonce() {
                return Nonce;
            }

            public void setNonce(String nonce) {
                Nonce = nonce;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            /**
             * Returns the stored list itself, and setGSLB stores the caller's list, so both sides
             * share one list and edits through either are visible to the other.
             */
            public List<String> getGSLB() {
                return GSLB;
            }

            public void setGSLB(List<String> GSLB) {
                this.GSLB = GSLB;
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

            public String getToken() {
                return Token;
            }

            public void setToken(String token) {
                Token = token;
            }

            public TurnBean getTURN() {
                return TURN;
            }

            public void setTURN(TurnBean TURN) {
                this.TURN = TURN;
            }

            public String getUser() {
                return user;
            }

            public void setUser(String user) {
                this.user = user;
            }

            /**
             * Reads and writes only the capitalised Timestamp field, never the lowercase
             * timestamp.
             */
            public String getTimestamp() {
                return Timestamp;
            }

            public void setTimestamp(String timestamp) {
                Timestamp = timestamp;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            /**
             * Prints every field, the lowercase timestamp included, and calls toString on GSLB and
             * TURN, so a null TURN prints as TURN=null.
             */
            @Override
            public String toString() {
                return "ExtObjBean{" +
                        "Nonce='" + Nonce + '\'' +
                        ", password='" + password + '\'' +
                        ", GSLB=" + GSLB +
                        ", AppID='" + AppID + '\'' +
                        ", UserID='" + UserID + '\'' +
                        ", Token='" + Token + '\'' +
                        ", TURN=" + TURN +
                        ", user='" + user + '\'' +
                        ", Timestamp='" + Timestamp + '\'' +
                        ", room='" + room + '\'' +
                        ", timestamp='" + timestamp + '\'' +
                        '}';
            }

            /**
             * Non-static inner class of ExtObjBean, created as extObj.new TurnBean(). Its password
             * is a separate field from ExtObjBean's password.
             */
            public class TurnBean{
                private String password;
                private String username;

                public TurnBean(){

                }

                /**
                 * Takes password before username, the same order as the fields and toString.
                 */
                public TurnBean(String password, String username) {
                    this.password = password;
                    this.username = username;
                }

                public String getPassword() {
                    return password;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                @Override
                public String toString() {
                    return "TurnBean{" +
                            "password='" + password + '\'' +
                            ", username='" + username + '\'' +
                            '}';
                }
            }
        }
    }
}
