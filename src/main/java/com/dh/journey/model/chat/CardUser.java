/*
 * Mutable holder for one user record of 35 fields. It is filled either all at once by the
 * positional constructor or one field at a time through the setters, and toString prints it whole.
 * No setter checks or converts its value, so int fields keep whatever the caller passes and String
 * fields may be null. Unlike most chat models here, it neither extends BaseEntity nor implements
 * Serializable or Parcelable.
 */
package com.dh.journey.model.chat;

public class CardUser {

    /**
     * With the no-arg constructor, every int field starts at 0 and every String at null. A partly
     * filled CardUser therefore looks the same as one whose values really are 0 or null.
     */
    private int articleCount;
    private int canBeForwarded;
    private int canComment;
    private int canCommentRemind;
    /**
     * The only long field, so it can hold values above 2147483647 that would wrap if narrowed to
     * int.
     */
    private long createTime;
    private int fansCount;
    private int followCount;
    private int friendLookRange;
    private String headPortrait;
    /**
     * The id is a String rather than a number, so comparing two users' ids needs equals, not ==.
     */
    private String id;
    private int isSeal;
    private int mention;
    private int mentionRemind;
    private int messageRemind;
    private String mobile;
    private int momentsSaved;
    private String name;
    private int newFansRemind;
    private int privateLetter;
    private int privateRemind;
    private String pwd;
    private String qrcodeContent;
    private String qrcodeImage;
    private int realAuthStatus;
    private String realName;
    private String registerChannel;
    private int registerOS;
    private String roadId;
    private String role;
    private int searchType;
    private int sex;
    private int strangerLookRange;
    private int temporaryAdd;
    private int version;
    private int viewRemind;


    /**
     * Leaves every field at its default value, ready to be filled through the setters.
     */
    public CardUser() {
    }

    /**
     * Parameters follow the field declaration order exactly, and all 35 are assigned. Many
     * neighbouring parameters are ints, so swapping two of them, for example fansCount and
     * followCount, still compiles and quietly stores each value in the other field.
     */
    public CardUser(int articleCount, int canBeForwarded, int canComment, int canCommentRemind, long createTime, int fansCount, int followCount, int friendLookRange, String headPortrait, String id, int isSeal, int mention, int mentionRemind, int messageRemind, String mobile, int momentsSaved, String name, int newFansRemind, int privateLetter, int privateRemind, String pwd, String qrcodeContent, String qrcodeImage, int realAuthStatus, String realName, String registerChannel, int registerOS, String roadId, String role, int searchType, int sex, int strangerLookRange, int temporaryAdd, int version, int viewRemind) {
        this.articleCount = articleCount;
        this.canBeForwarded = canBeForwarded;
        this.canComment = canComment;
        this.canCommentRemind = canCommentRemind;
        this.createTime = createTime;
        this.fansCount = fansCount;
        this.followCount = followCount;
        this.friendLookRange = friendLookRange;
        this.headPortrait = headPortrait;
        this.id = id;
        this.isSeal = isSeal;
        this.mention = mention;
        this.mentionRemind = mentionRemind;
        this.messageRemind = messageRemind;
        this.mobile = mobile;
        this.momentsSaved = momentsSaved;
        this.name = name;
        this.newFansRemind = newFansRemind;
        this.privateLetter = privateLetter;
        this.privateRemind = privateRemind;
        this.pwd = pwd;
        this.qrcodeContent = qrcodeContent;
        this.qrcodeImage = qrcodeImage;
        this.realAuthStatus = realAuthStatus;
        this.realName = realName;
        this.registerChannel = registerChannel;
        this.registerOS = registerOS;
        this.roadId = roadId;
        this.role = role;
        this.searchType = searchType;
        this.sex = sex;
        this.strangerLookRange = strangerLookRange;
        this.temporaryAdd = temporaryAdd;
        this.version = version;
        this.viewRemind = viewRemind;
    }

    /**
     * Each getter and setter below reads or writes one field directly, with no copying, checking
     * or side effect. A setter accepts a negative count or any int value as it stands.
     */
    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public int getCanBeForwarded() {
        return canBeForwarded;
    }

    public void setCanBeForwarded(int canBeForwarded) {
        this.canBeForwarded = canBeForwarded;
    }

    public int getCanComment() {
        return canComment;
    }

    public void setCanComment(int canComment) {
        this.canComment = canComment;
    }

    public int getCanCommentRemind() {
        return canCommentRemind;
    }

    public void setCanCommentRemind(int canCommentRemind) {
        this.canCommentRemind = canCommentRemind;
    }

    /**
     * Returns the full long; a caller that casts the result to int loses the high bits.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getFriendLookRange() {
        return friendLookRange;
    }

    public void setFriendLookRange(int friendLookRange) {
        this.friendLookRange = friendLookRange;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the raw int rather than a boolean, so callers must compare it against the values
     * they expect.
     */
    public int getIsSeal() {
        return isSeal;
    }

    public void setIsSeal(int isSeal) {
        this.isSeal = isSeal;
    }


    public int getMention() {
        return mention;
    }

    public void setMention(int mention) {
        this.mention = mention;
    }

    public int getMentionRemind() {
        return mentionRemind;
    }

    public void setMentionRemind(int mentionRemind) {
        this.mentionRemind = mentionRemind;
    }

    public int getMessageRemind() {
        return messageRemind;
    }

    public void setMessageRemind(int messageRemind) {
        this.messageRemind = messageRemind;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMomentsSaved() {
        return momentsSaved;
    }

    public void setMomentsSaved(int momentsSaved) {
        this.momentsSaved = momentsSaved;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewFansRemind() {
        return newFansRemind;
    }

    public void setNewFansRemind(int newFansRemind) {
        this.newFansRemind = newFansRemind;
    }


    public int getPrivateLetter() {
        return privateLetter;
    }

    public void setPrivateLetter(int privateLetter) {
        this.privateLetter = privateLetter;
    }

    public int getPrivateRemind() {
        return privateRemind;
    }

    public void setPrivateRemind(int privateRemind) {
        this.privateRemind = privateRemind;
    }

    public String getPwd() {
        return pwd;
    }

    /**
     * Stores the given reference as it is, with no transformation.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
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

    public int getRealAuthStatus() {
        return realAuthStatus;
    }

    public void setRealAuthStatus(int realAuthStatus) {
        this.realAuthStatus = realAuthStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRegisterChannel() {
        return registerChannel;
    }

    public void setRegisterChannel(String registerChannel) {
        this.registerChannel = registerChannel;
    }

    /**
     * Unlike registerChannel, which is a String, this value is an int.
     */
    public int getRegisterOS() {
        return registerOS;
    }

    public void setRegisterOS(int registerOS) {
        this.registerOS = registerOS;
    }

    /**
     * Stored and returned as a String, like id.
     */
    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStrangerLookRange() {
        return strangerLookRange;
    }

    public void setStrangerLookRange(int strangerLookRange) {
        this.strangerLookRange = strangerLookRange;
    }

    public int getTemporaryAdd() {
        return temporaryAdd;
    }

    public void setTemporaryAdd(int temporaryAdd) {
        this.temporaryAdd = temporaryAdd;
    }

    /**
     * A plain int with no increment logic; it changes only when setVersion is called.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getViewRemind() {
        return viewRemind;
    }

    public void setViewRemind(int viewRemind) {
        this.viewRemind = viewRemind;
    }

    /**
     * Concatenates all 35 fields in declaration order and puts each String value in single quotes.
     * A null String prints as the word null inside the quotes, so an unset id gives ", id='null'".
     */
    @Override
    public String toString() {
        return "CardUser{" +
                "articleCount=" + articleCount +
                ", canBeForwarded=" + canBeForwarded +
                ", canComment=" + canComment +
                ", canCommentRemind=" + canCommentRemind +
                ", createTime=" + createTime +
                ", fansCount=" + fansCount +
                ", followCount=" + followCount +
                ", friendLookRange=" + friendLookRange +
                ", headPortrait='" + headPortrait + '\'' +
                ", id='" + id + '\'' +
                ", isSeal=" + isSeal +
                ", mention=" + mention +
                ", mentionRemind=" + mentionRemind +
                ", messageRemind=" + messageRemind +
                ", mobile='" + mobile + '\'' +
                ", momentsSaved=" + momentsSaved +
                ", name='" + name + '\'' +
                ", newFansRemind=" + newFansRemind +
                ", privateLetter=" + privateLetter +
                ", privateRemind=" + privateRemind +
                ", pwd='" + pwd + '\'' +
                ", qrcodeContent='" + qrcodeContent + '\'' +
                ", qrcodeImage='" + qrcodeImage + '\'' +
                ", realAuthStatus=" + realAuthStatus +
                ", realName='" + realName + '\'' +
                ", registerChannel='" + registerChannel + '\'' +
                ", registerOS=" + registerOS +
                ", roadId='" + roadId + '\'' +
                ", role='" + role + '\'' +
                ", searchType=" + searchType +
                ", sex=" + sex +
                ", strangerLookRange=" + strangerLookRange +
                ", temporaryAdd=" + temporaryAdd +
                ", version=" + version +
                ", viewRemind=" + viewRemind +
                '}';
    }
}
