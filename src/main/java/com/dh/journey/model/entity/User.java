/*
 * Carries one user profile as plain mutable fields, each with a getter and setter and no
 * validation, so the same class serves both the user's own profile and a looked-up one. Text
 * fields stay null until set. The many int switches and counters and the long friendship id
 * default to 0, so a missing switch reads the same as a 0 value. The moments list is stored and
 * returned by reference.
 */
package com.dh.journey.model.entity;

import java.util.List;

/**
 * A user profile as the user calls return it. The int switches (canComment, privateRemind, ...)
 * are the user's settings; friendRelation, remarkName, addWay, especiallyCare, blackList, buKanTa
 * and buRangTaKan describe the relation to the current user when another user is looked up. sort
 * is the rank shown in a chat room. friendsid is the id of the friendship (used to switch its
 * message reminder msgRemind) and moments the latest moments, each "image;image...".
 */
public class User {
    /**
     * id and roadId are separate string ids; this class sets no link between them.
     */
    private String id;
    private String roadId;
    private String name;
    private String headPortrait;
    private String realName;
    private String remarkName;
    private String label;
    private String area;
    /**
     * An int code with no range check here; 0 until set.
     */
    private int sex;
    /**
     * Kept as a String, so leading zeros and a plus sign are preserved.
     */
    private String mobile;
    /**
     * Stored and returned as given; this class does no masking or formatting.
     */
    private String idCard;
    /**
     * qrcodeContent and qrcodeImage are separate strings; this class does not derive one from the
     * other.
     */
    private String qrcodeContent;
    private String qrcodeImage;
    /**
     * The counters are plain ints that the setters overwrite. Nothing here increments them or
     * keeps them non-negative.
     */
    private int articleCount;
    private int fansCount;
    private int followCount;
    private int integral;
    /**
     * The switches from here down to searchType are ints rather than booleans, so a value other
     * than 0 or 1 is stored as it comes.
     */
    private int canComment;
    private int canBeForwarded;
    private int privateLetter;
    private int mention;
    /**
     * The look-range values are ints with no limit here; what each number allows is not decided in
     * this class.
     */
    private int friendLookRange;
    private int strangerLookRange;
    private int privateRemind;
    private int canCommentRemind;
    private int mentionRemind;
    private int newFansRemind;
    private int messageRemind;
    private int viewRemind;
    private int temporaryAdd;
    private int momentsSaved;
    private int searchType;
    /**
     * Spelled momentsBackgroud in the field, getter and setter alike, so rename all three
     * together.
     */
    private String momentsBackgroud;
    private String weiboBackground;
    /**
     * A String, unlike the int relation fields next to it, so its values are text.
     */
    private String addWay;
    /**
     * The only boolean among the relation fields. The others (especiallyCare, blackList, buKanTa,
     * buRangTaKan) are ints, so they are compared as numbers, not tested as flags.
     */
    private boolean friendRelation;
    private int especiallyCare;
    private int blackList;
    private int buKanTa;
    private int buRangTaKan;
    /**
     * 0 until set, so an unranked user and one ranked 0 look the same.
     */
    private int sort;
    private int msgRemind;
    /**
     * A long, unlike the string id, and 0 when absent, which a caller must not mistake for a real
     * friendship id.
     */
    private long friendsid;
    /**
     * Null until set. Each entry is one string that a reader must split to get the separate
     * images.
     */
    private List<String> moments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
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

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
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

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getCanComment() {
        return canComment;
    }

    public void setCanComment(int canComment) {
        this.canComment = canComment;
    }

    public int getCanBeForwarded() {
        return canBeForwarded;
    }

    public void setCanBeForwarded(int canBeForwarded) {
        this.canBeForwarded = canBeForwarded;
    }

    public int getPrivateLetter() {
        return privateLetter;
    }

    public void setPrivateLetter(int privateLetter) {
        this.privateLetter = privateLetter;
    }

    public int getMention() {
        return mention;
    }

    public void setMention(int mention) {
        this.mention = mention;
    }

    public int getFriendLookRange() {
        return friendLookRange;
    }

    public void setFriendLookRange(int friendLookRange) {
        this.friendLookRange = friendLookRange;
    }

    public int getStrangerLookRange() {
        return strangerLookRange;
    }

    public void setStrangerLookRange(int strangerLookRange) {
        this.strangerLookRange = strangerLookRange;
    }

    public int getPrivateRemind() {
        return privateRemind;
    }

    public void setPrivateRemind(int privateRemind) {
        this.privateRemind = privateRemind;
    }

    public int getCanCommentRemind() {
        return canCommentRemind;
    }

    public void setCanCommentRemind(int canCommentRemind) {
        this.canCommentRemind = canCommentRemind;
    }

    public int getMentionRemind() {
        return mentionRemind;
    }

    public void setMentionRemind(int mentionRemind) {
        this.mentionRemind = mentionRemind;
    }

    public int getNewFansRemind() {
        return newFansRemind;
    }

    public void setNewFansRemind(int newFansRemind) {
        this.newFansRemind = newFansRemind;
    }

    public int getMessageRemind() {
        return messageRemind;
    }

    public void setMessageRemind(int messageRemind) {
        this.messageRemind = messageRemind;
    }

    public int getViewRemind() {
        return viewRemind;
    }

    public void setViewRemind(int viewRemind) {
        this.viewRemind = viewRemind;
    }

    public int getTemporaryAdd() {
        return temporaryAdd;
    }

    public void setTemporaryAdd(int temporaryAdd) {
        this.temporaryAdd = temporaryAdd;
    }

    public int getMomentsSaved() {
        return momentsSaved;
    }

    public void setMomentsSaved(int momentsSaved) {
        this.momentsSaved = momentsSaved;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getMomentsBackgroud() {
        return momentsBackgroud;
    }

    public void setMomentsBackgroud(String momentsBackgroud) {
        this.momentsBackgroud = momentsBackgroud;
    }

    public String getWeiboBackground() {
        return weiboBackground;
    }

    public void setWeiboBackground(String weiboBackground) {
        this.weiboBackground = weiboBackground;
    }

    public String getAddWay() {
        return addWay;
    }

    public void setAddWay(String addWay) {
        this.addWay = addWay;
    }

    /**
     * Named isFriendRelation by the bean convention for booleans, so a name-based mapper sees the
     * property as friendRelation.
     */
    public boolean isFriendRelation() {
        return friendRelation;
    }

    public void setFriendRelation(boolean friendRelation) {
        this.friendRelation = friendRelation;
    }

    public int getEspeciallyCare() {
        return especiallyCare;
    }

    public void setEspeciallyCare(int especiallyCare) {
        this.especiallyCare = especiallyCare;
    }

    public int getBlackList() {
        return blackList;
    }

    public void setBlackList(int blackList) {
        this.blackList = blackList;
    }

    public int getBuKanTa() {
        return buKanTa;
    }

    public void setBuKanTa(int buKanTa) {
        this.buKanTa = buKanTa;
    }

    public int getBuRangTaKan() {
        return buRangTaKan;
    }

    public void setBuRangTaKan(int buRangTaKan) {
        this.buRangTaKan = buRangTaKan;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getMsgRemind() {
        return msgRemind;
    }

    /**
     * Accepts any int; this class does not restrict msgRemind to on/off values.
     */
    public void setMsgRemind(int msgRemind) {
        this.msgRemind = msgRemind;
    }

    public long getFriendsid() {
        return friendsid;
    }

    public void setFriendsid(long friendsid) {
        this.friendsid = friendsid;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this User.
     */
    public List<String> getMoments() {
        return moments;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setMoments(List<String> moments) {
        this.moments = moments;
    }
}
