/*
 * Holds one stored group: server-side details alongside local settings such as chat pinning,
 * background, user count and the drawn logo path. The three constructors fill different subsets,
 * and any field a constructor skips keeps Java's default of null, 0 or false. Every accessor only
 * reads or writes its field, and the boolean getters use the get prefix.
 */
package com.dh.journey.model.greendao;

/**
 * A stored group, keyed by groupId. nickName is the local user's nickname in the group, logobit
 * the path of the locally drawn group logo, type 0 permanent and 1 short-time.
 */
public class ListGroup {
    private String groupId;
    private String name;
    private String logo;
    private String slogan;
    private long createTime;
    private String notice;
    private String nickName;
    private boolean groupNoDisturbing;
    private boolean chatTop;
    /**
     * A primitive int, while ChatGroup.memberCount is an Integer. Filling this from that needs a
     * null check, because unboxing null throws NullPointerException.
     */
    private int memberCount;
    private boolean joinValidation;
    /**
     * Spelled backgroud in the field and its accessors, so any lookup by property name must use
     * that spelling.
     */
    private String backgroud;
    private long updateTime;
    /**
     * The accessors are getIsSave and setIsSave, so JavaBeans introspection names this property
     * isSave, where ChatGroup's is save.
     */
    private boolean isSave;
    private long dueDate;
    private int type;
    private String qrcodeContent;
    private String qrcodeImage;
    /**
     * Separate from memberCount. Nothing here keeps the two equal.
     */
    private int userCount;
    /**
     * Kept apart from logo. Nothing here clears or refreshes it when logo changes, so the two can
     * disagree.
     */
    private String logobit;

    /**
     * Sets all twenty fields in declaration order. The adjacent booleans groupNoDisturbing and
     * chatTop, and the longs createTime, updateTime and dueDate, can be swapped without a compile
     * error.
     */
    public ListGroup(String groupId, String name, String logo, String slogan, long createTime,
            String notice, String nickName, boolean groupNoDisturbing, boolean chatTop,
            int memberCount, boolean joinValidation, String backgroud, long updateTime,
            boolean isSave, long dueDate, int type, String qrcodeContent, String qrcodeImage,
            int userCount, String logobit) {
        this.groupId = groupId;
        this.name = name;
        this.logo = logo;
        this.slogan = slogan;
        this.createTime = createTime;
        this.notice = notice;
        this.nickName = nickName;
        this.groupNoDisturbing = groupNoDisturbing;
        this.chatTop = chatTop;
        this.memberCount = memberCount;
        this.joinValidation = joinValidation;
        this.backgroud = backgroud;
        this.updateTime = updateTime;
        this.isSave = isSave;
        this.dueDate = dueDate;
        this.type = type;
        this.qrcodeContent = qrcodeContent;
        this.qrcodeImage = qrcodeImage;
        this.userCount = userCount;
        this.logobit = logobit;
    }

    /**
     * Sets everything except backgroud, userCount and logobit, which stay null, 0 and null. Use
     * the twenty-argument form or the setters when those must be kept.
     */
    public ListGroup(String groupId, String name, String logo, String slogan, long createTime,
            String notice, String nickName, boolean groupNoDisturbing, boolean chatTop,
            int memberCount, boolean joinValidation, long updateTime, boolean isSave, long dueDate,
            int type, String qrcodeContent, String qrcodeImage) {
        this.groupId = groupId;
        this.name = name;
        this.logo = logo;
        this.slogan = slogan;
        this.createTime = createTime;
        this.notice = notice;
        this.nickName = nickName;
        this.groupNoDisturbing = groupNoDisturbing;
        this.chatTop = chatTop;
        this.memberCount = memberCount;
        this.joinValidation = joinValidation;
        this.updateTime = updateTime;
        this.isSave = isSave;
        this.dueDate = dueDate;
        this.type = type;
        this.qrcodeContent = qrcodeContent;
        this.qrcodeImage = qrcodeImage;
    }

    /**
     * Sets only groupId, name and logo. Everything else stays null, 0 or false, so type reads 0,
     * permanent by the class comment, and dueDate reads 0 until set.
     */
    public ListGroup(String groupId, String name, String logo) {
        this.groupId = groupId;
        this.name = name;
        this.logo = logo;
    }

    public ListGroup() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Boolean getters here use the get prefix, as in getGroupNoDisturbing and getChatTop, where
     * ChatGroup and GroupInfoResponse use is. Code that works across these classes must call each
     * class's own names.
     */
    public boolean getGroupNoDisturbing() {
        return groupNoDisturbing;
    }

    public void setGroupNoDisturbing(boolean groupNoDisturbing) {
        this.groupNoDisturbing = groupNoDisturbing;
    }

    public boolean getChatTop() {
        return chatTop;
    }

    public void setChatTop(boolean chatTop) {
        this.chatTop = chatTop;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public boolean getJoinValidation() {
        return joinValidation;
    }

    public void setJoinValidation(boolean joinValidation) {
        this.joinValidation = joinValidation;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean getIsSave() {
        return isSave;
    }

    public void setIsSave(boolean isSave) {
        this.isSave = isSave;
    }

    public long getDueDate() {
        return dueDate;
    }

    public void setDueDate(long dueDate) {
        this.dueDate = dueDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQrcodeContent() {
        return qrcodeContent;
    }

    public void setQrcodeContent(String qrcodeContent) {
        this.qrcodeContent = qrcodeContent;
    }

    public String getQrcodeImage() {
        return qrcodeImage;
    }

    public void setQrcodeImage(String qrcodeImage) {
        this.qrcodeImage = qrcodeImage;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getLogobit() {
        return logobit;
    }

    public void setLogobit(String logobit) {
        this.logobit = logobit;
    }
}
