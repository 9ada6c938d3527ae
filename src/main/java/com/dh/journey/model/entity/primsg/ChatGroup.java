/*
 * Holds one group's server-side description as plain mutable state: identity and display text, the
 * creator and master as SimpleUser references, timestamps, the group's expiry and kind, and its QR
 * code content and image. No method checks or derives anything, and each getter returns the field
 * as last set. Reference fields stay null and primitives stay 0 or false until a constructor or
 * setter assigns them.
 */
package com.dh.journey.model.entity.primsg;

/**
 * A group as group/info returns it. type 0 is a permanent group, 1 a short-time one that ends at
 * dueDate; isSave tells whether it is saved to the contacts.
 */
public class ChatGroup {
    private String id;
    /**
     * The only count kept boxed, so it can be null when never set. Code that copies it into an
     * int, such as ListGroup's memberCount, must check for null first, or unboxing throws
     * NullPointerException.
     */
    private Integer memberCount;
    private boolean joinValidation;
    private String name;
    private String logo;
    private String slogan;
    private String notice;
    /**
     * createUser and master are separate references. Nothing here compares or links them, and
     * nothing stops both from holding the same user.
     */
    private SimpleUser createUser;
    private SimpleUser master;
    private long createTime;
    private long updateTime;
    private boolean isSave;
    private long dueDate;
    private int type;
    private String qrcodeContent;
    private String qrcodeImage;

    public ChatGroup() {
    }

    /**
     * Assigns every field by position in declaration order. The two SimpleUser arguments and the
     * three long arguments can be swapped without a compile error, and the mistake only shows up
     * as wrong data.
     */
    public ChatGroup(String id, Integer memberCount, boolean joinValidation, String name,
            String logo, String slogan, String notice, SimpleUser createUser, SimpleUser master,
            long createTime, long updateTime, boolean isSave, long dueDate, int type,
            String qrcodeContent, String qrcodeImage) {
        this.id = id;
        this.memberCount = memberCount;
        this.joinValidation = joinValidation;
        this.name = name;
        this.logo = logo;
        this.slogan = slogan;
        this.notice = notice;
        this.createUser = createUser;
        this.master = master;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.isSave = isSave;
        this.dueDate = dueDate;
        this.type = type;
        this.qrcodeContent = qrcodeContent;
        this.qrcodeImage = qrcodeImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(Integer memberCount) {
        this.memberCount = memberCount;
    }

    public boolean isJoinValidation() {
        return joinValidation;
    }

    public void setJoinValidation(boolean joinValidation) {
        this.joinValidation = joinValidation;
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

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public SimpleUser getCreateUser() {
        return createUser;
    }

    public void setCreateUser(SimpleUser createUser) {
        this.createUser = createUser;
    }

    public SimpleUser getMaster() {
        return master;
    }

    public void setMaster(SimpleUser master) {
        this.master = master;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The boolean is read as isSave and written as setSave, so JavaBeans introspection sees a
     * property named save. ListGroup exposes the same idea through getIsSave and setIsSave.
     */
    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean isSave) {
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
}
