/*
 * One entry of a chat list, holding the other party, the last message and display data for either
 * a single user (uid) or a group (groupid, groupLogoBit, userCount, groupUsername). Every field is
 * reached only through plain getters and setters. Nothing links the user fields to the group
 * fields, so either set may be left empty.
 */
package com.dh.journey.model.chat;

public class ChatList {

    private String headImage;   //头像
    private String msg;
    private String uid;         //对方uid
    private long sendTime;      //时间
    private String nickName;    //昵称
    private String ownerid;     //uid
    /**
     * msgType and isRead are plain ints; the class gives no meaning to particular values.
     */
    private int msgType;
    private String remarkName;  //群昵称或者*备注名/名字
    private int userNoDisturbing;   //是否是免打扰
    /**
     * The explicit 0 matches the Java default. Being a long, the counter cannot wrap at the int
     * limit.
     */
    private long unReadCount = 0;
    private String groupid;
    private int isRead;

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    /**
     * userCount, groupLogoBit and groupUsername are declared between the getter and setter
     * methods, but they are ordinary fields like the rest.
     */
    private int userCount;

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    private String groupLogoBit;       //群头像

    public String getGroupLogoBit() {
        return groupLogoBit;
    }

    public void setGroupLogoBit(String groupLogoBit) {
        this.groupLogoBit = groupLogoBit;
    }

    public int getUserNoDisturbing() {
        return userNoDisturbing;
    }

    public void setUserNoDisturbing(int userNoDisturbing) {
        this.userNoDisturbing = userNoDisturbing;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Set only through setGroupUsername; no other method changes it.
     */
    private String groupUsername;

    public String getGroupUsername() {
        return groupUsername;
    }

    public void setGroupUsername(String groupUsername) {
        this.groupUsername = groupUsername;
    }



    public String getOwnerid() {
        return ownerid;
    }

    public void setOwnerid(String ownerid) {
        this.ownerid = ownerid;
    }

    /**
     * Prints every field except groupUsername, putting String values in single quotes. Two entries
     * that differ only in groupUsername therefore print the same text.
     */
    @Override
    public String toString() {
        return "ChatList{" +
                "headImage='" + headImage + '\'' +
                ", msg='" + msg + '\'' +
                ", uid='" + uid + '\'' +
                ", userCount=" + userCount +
                ", groupLogoBit='" + groupLogoBit + '\'' +
                ", sendTime=" + sendTime +
                ", nickName='" + nickName + '\'' +
                ", ownerid='" + ownerid + '\'' +
                ", msgType=" + msgType +
                ", remarkName='" + remarkName + '\'' +
                ", userNoDisturbing=" + userNoDisturbing +
                ", unReadCount=" + unReadCount +
                ", groupid='" + groupid + '\'' +
                ", isRead=" + isRead +
                '}';
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getUnReadCount() {
        return unReadCount;
    }

    /**
     * Replaces the count outright; there is no increment helper, so callers must read, add and set
     * it back themselves.
     */
    public void setUnReadCount(long unReadCount) {
        this.unReadCount = unReadCount;
    }
}
