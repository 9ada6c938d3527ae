/*
 * Keeps the logged-in user's profile, privacy settings and IM session values in static fields
 * shared across the app. Many getters load lazily: while the field still holds null, or 0 for
 * counts, they read UserSPHelper or ConfigSPHelper and cache the result, and the matching setters
 * write to that helper as well as to the field. Other fields live only in memory and return their
 * defaults after a restart until set again. populateFromUser fills most of them from a User, and
 * clear empties part of the in-memory cache without touching the stored preferences.
 */
package com.dh.journey.common;

import com.dh.journey.db.ConfigSPHelper;
import com.dh.journey.db.UserSPHelper;
import com.dh.journey.model.entity.User;

public class Me {

    /**
     * Of these six, only weiboBackground is persisted and cleared. The other five, like the
     * remind, range and permission ints below, are memory-only: no getter reloads them and clear
     * leaves them unchanged.
     */
    private static String blackIds;
    private static int searchType;
    private static String idCard;
    private static int temporaryAdd;
    private static int momentsSaved;
    private static String weiboBackground;

    public static String getBlackIds() {
        return blackIds;
    }

    public static void setBlackIds(String blackIds) {
        Me.blackIds = blackIds;
    }

    public static int getSearchType() {
        return searchType;
    }

    public static void setSearchType(int searchType) {
        Me.searchType = searchType;
    }

    public static String getIdCard() {
        return idCard;
    }

    public static void setIdCard(String idCard) {
        Me.idCard = idCard;
    }

    public static int getTemporaryAdd() {
        return temporaryAdd;
    }

    public static void setTemporaryAdd(int temporaryAdd) {
        Me.temporaryAdd = temporaryAdd;
    }

    public static int getMomentsSaved() {
        return momentsSaved;
    }

    public static void setMomentsSaved(int momentsSaved) {
        Me.momentsSaved = momentsSaved;
    }

    /**
     * Persisted through UserSPHelper; null means not yet loaded, so after clear or a null set, the
     * next call reads back whatever the helper holds.
     */
    public static String getBackground() {
        if (background == null) {
            background = UserSPHelper.getInstance().getBackGround();
        }
        return background;
    }

    public static void setBackground(String background) {
        UserSPHelper.getInstance().setBackGround(background);
        Me.background = background;
    }

    public static String getWeiboBackground() {
        if (weiboBackground == null) {
            weiboBackground = UserSPHelper.getInstance().getBlogBackGround();
        }
        return weiboBackground;
    }

    public static void setWeiboBackground(String weiboBackground) {
        UserSPHelper.getInstance().setBlogBackGround(weiboBackground);
        Me.weiboBackground = weiboBackground;
    }

    /**
     * messageRemind and integral are memory-only and are not reset by clear.
     */
    private static int messageRemind;
    private static int integral;

    public static int getMessageRemind() {
        return messageRemind;
    }

    public static int getIntegral() {
        return integral;
    }

    public static void setIntegral(int integral) {
        Me.integral = integral;
    }

    public static void setMessageRemind(int messageRemind) {
        Me.messageRemind = messageRemind;
    }


    public static int getMobileRemind() {
        return mobileRemind;
    }

    public static void setMobileRemind(int mobileRemind) {
        Me.mobileRemind = mobileRemind;
    }

    public static int getPrivateRemind() {
        return privateRemind;
    }

    public static void setPrivateRemind(int privateRemind) {
        Me.privateRemind = privateRemind;
    }

    public static int getCanCommentRemind() {
        return canCommentRemind;
    }

    public static void setCanCommentRemind(int canCommentRemind) {
        Me.canCommentRemind = canCommentRemind;
    }

    private static int mobileRemind;
    private static int privateRemind;
    private static int canCommentRemind;

    /**
     * Starts true; clear never resets it and populateFromUser never sets it, so it keeps the last
     * value given to setMallSwitch.
     */
    private static boolean mallSwitch = true;

    public static boolean isMallSwitch() {
        return mallSwitch;
    }

    public static void setMallSwitch(boolean mallSwitch) {
        Me.mallSwitch = mallSwitch;
    }

    private static int mentionRemind;
    private static int newFansRemind;
    private static int friendLookRange;
    private static int strangerLookRange;
    private static int canBeForwarded;
    private static int privateLetter;
    private static int mention;
    private static int canComment;

    public static int getMentionRemind() {
        return mentionRemind;
    }

    public static void setMentionRemind(int mentionRemind) {
        Me.mentionRemind = mentionRemind;
    }

    public static int getNewFansRemind() {
        return newFansRemind;
    }

    public static void setNewFansRemind(int newFansRemind) {
        Me.newFansRemind = newFansRemind;
    }

    public static int getFriendLookRange() {
        return friendLookRange;
    }

    public static void setFriendLookRange(int friendLookRange) {
        Me.friendLookRange = friendLookRange;
    }

    public static int getStrangerLookRange() {
        return strangerLookRange;
    }

    public static void setStrangerLookRange(int strangerLookRange) {
        Me.strangerLookRange = strangerLookRange;
    }

    public static int getCanBeForwarded() {
        return canBeForwarded;
    }

    public static void setCanBeForwarded(int canBeForwarded) {
        Me.canBeForwarded = canBeForwarded;
    }

    public static int getPrivateLetter() {
        return privateLetter;
    }

    public static void setPrivateLetter(int privateLetter) {
        Me.privateLetter = privateLetter;
    }

    public static int getMention() {
        return mention;
    }

    public static void setMention(int mention) {
        Me.mention = mention;
    }

    public static int getCanComment() {
        return canComment;
    }

    public static void setCanComment(int canComment) {
        Me.canComment = canComment;
    }

    /**
     * 基础数据信息
     */
    private static String id;
    private static String name;
    private static String label;//个性签名

    /**
     * This pattern is shared by the string getters that read UserSPHelper: load once while null,
     * then serve from memory. For example, after clear, getId returns the stored id again rather
     * than null.
     */
    public static String getId() {
        if (id == null) {
            id = UserSPHelper.getInstance().getId();
        }
        return id;
    }

    public static String getMobile() {
        if (mobile == null) {
            mobile = UserSPHelper.getInstance().getUserMobile();
        }
        return mobile;
    }

    public static void setMobile(String mobile) {
        UserSPHelper.getInstance().setUserMobile(mobile);
        Me.mobile = mobile;
    }

    public static void setId(String id) {
        UserSPHelper.getInstance().setId(id);
        Me.id = id;
    }

    public static String getName() {
        if (name == null) {
            name = UserSPHelper.getInstance().getName();
        }
        return name;
    }

    public static void setName(String name) {
        UserSPHelper.getInstance().setName(name);
        Me.name = name;
    }

    public static String getLabel() {
        if (label == null) {
            label = UserSPHelper.getInstance().getLable();
        }
        return label;
    }

    public static void setLabel(String label) {
        UserSPHelper.getInstance().setLabel(label);
        Me.label = label;
    }

    /**
     * 0 doubles as the not-loaded marker, so for a user with 0 articles every call reads
     * UserSPHelper; only a nonzero value, such as 12, is served from memory. getFansCount and
     * getFollowCount behave the same way.
     */
    public static int getArticleCount() {
        if (articleCount == 0) {
            articleCount = UserSPHelper.getInstance().getArticalCount();
        }
        return articleCount;
    }

    public static void setArticleCount(int articleCount) {
        UserSPHelper.getInstance().setArticalCount(articleCount);
        Me.articleCount = articleCount;
    }

    public static int getFansCount() {
        if (fansCount == 0) {
            fansCount = UserSPHelper.getInstance().getFansCount();
        }
        return fansCount;
    }

    public static void setFansCount(int fansCount) {
        UserSPHelper.getInstance().setFansCount(fansCount);
        Me.fansCount = fansCount;
    }

    public static int getFollowCount() {
        if (followCount == 0) {
            followCount = UserSPHelper.getInstance().getFollowCount();
        }
        return followCount;
    }

    public static void setFollowCount(int followCount) {
        UserSPHelper.getInstance().setFollowCount(followCount);
        Me.followCount = followCount;
    }

    private static int articleCount;//文章数量
    private static int fansCount;//粉丝数量

    private static int followCount;//关注数量

    public static String getArea() {
        if (area == null) {
            area = UserSPHelper.getInstance().getArea();
        }
        return area;
    }

    public static void setArea(String area) {
        UserSPHelper.getInstance().setArea(area);
        Me.area = area;
    }

    private static String area;


    /**
     * role is persisted and cleared, but populateFromUser does not set it, so it changes only
     * through setRole.
     */
    public static String getRole() {
        if (role == null) {
            role = UserSPHelper.getInstance().getRole();
        }
        return role;
    }

    public static void setRole(String role) {
        UserSPHelper.getInstance().setRole(role);
        Me.role = role;
    }


    public static String getRealName() {
        if (realName == null) {
            realName = UserSPHelper.getInstance().getRealName();
        }
        return realName;
    }

    public static void setRealName(String realName) {
        UserSPHelper.getInstance().setRealName(realName);
        Me.realName = realName;
    }

    private static String realName;

    private static String role;


    public static String getRoadId() {
        if (roadId == null) {
            roadId = UserSPHelper.getInstance().getRoadId();
        }
        return roadId;
    }

    public static void setRoadId(String roadId) {
        UserSPHelper.getInstance().setRoadId(roadId);
        Me.roadId = roadId;
    }

    private static String roadId;

    private static String mobile;

    public static String getQrcodeContent() {
        if (qrcodeContent == null) {
            qrcodeContent = UserSPHelper.getInstance().getQrcodeContent();
        }
        return qrcodeContent;
    }

    public static void setQrcodeContent(String qrcodeContent) {
        UserSPHelper.getInstance().setQrCodeContent(qrcodeContent);
        Me.qrcodeContent = qrcodeContent;
    }

    private static String qrcodeContent;

    public static String getQrcodeImage() {
        if (qrcodeImage == null) {
            qrcodeImage = UserSPHelper.getInstance().getSpQrcodeImage();
        }
        return qrcodeImage;
    }

    public static void setQrcodeImage(String qrcodeImage) {
        UserSPHelper.getInstance().setSpQrcodeImage(qrcodeImage);
        Me.qrcodeImage = qrcodeImage;
    }

    private static String qrcodeImage;
    private static String background;

    /**
     * im
     */
    private static String cometCid;

    /**
     * Unlike getToken, the comet cid and token getters never read back from ConfigSPHelper. After
     * clear or a restart they return null until set again, even though the setters stored the
     * values.
     */
    public static String getCometCid() {
        return cometCid;
    }

    public static void setCometCid(String cometCid) {
        Me.cometCid = cometCid;
        ConfigSPHelper.getInstance().setImCid(cometCid);
    }

    public static String getCometToken() {
        return cometToken;
    }

    public static void setCometToken(String cometToken) {
        Me.cometToken = cometToken;
        ConfigSPHelper.getInstance().setImToken(cometToken);
    }

    private static String cometToken;


    /**
     * Memory-only and nulled by clear; it is not written to any preferences.
     */
    public static String getInRoomOwnerId() {
        return inRoomOwnerId;
    }

    public static void setInRoomOwnerId(String inRoomOwnerId) {
        Me.inRoomOwnerId = inRoomOwnerId;
    }

    private static String inRoomOwnerId;

    private static String headimage;


    public static String getHeadimage() {
        if (headimage == null) {
            headimage = UserSPHelper.getInstance().getHeadImage();
        }
        return headimage;
    }

    /**
     * populateFromUser feeds the User's head portrait through this setter; a null value leaves the
     * cache empty, so the next getHeadimage reads UserSPHelper.
     */
    public static void setHeadimage(String headimage) {
        UserSPHelper.getInstance().setHeadImage(headimage);
        Me.headimage = headimage;
    }


    private static String userLevel;

    /**
     * userLevel and sex are memory-only; sex is filled by populateFromUser, while userLevel
     * changes only through this setter.
     */
    public static String getUserLevel() {
        return userLevel;
    }

    public static void setUserLevel(String userLevel) {
        Me.userLevel = userLevel;
    }

    private static String sex;

    public static String getSex() {
        return sex;
    }

    public static void setSex(String sex) {
        Me.sex = sex;
    }

    private static String token;

    /**
     * Loads from ConfigSPHelper while null, so the token survives clear and restarts for as long
     * as the stored value does.
     */
    public static String getToken() {
        if (token == null) {
            token = ConfigSPHelper.getInstance().getToken();
        }
        return token;
    }


    public static void setToken(String token) {
        Me.token = token;
        ConfigSPHelper.getInstance().setToken(token);
    }

    private static int sort;

    /**
     * sort is memory-only and reset to 0 by clear; within this class only setSort changes it.
     */
    public static int getSort() {
        return sort;
    }

    public static void setSort(int sort) {
        Me.sort = sort;
    }

    private static int realauthstatus;

    /**
     * Only status 1 is cached: any other value, including the default 0, triggers a ConfigSPHelper
     * read on every call, so a stored 2 is re-read each time. clear does not reset this field, so
     * a cached 1 stays until setRealauthstatus changes it.
     */
    public static int getRealauthstatus() {
        if (realauthstatus != 1) {
            realauthstatus = ConfigSPHelper.getInstance().getRealAuthStatus();
        }
        return realauthstatus;
    }

    public static void setRealauthstatus(int status) {
        Me.realauthstatus = status;
        ConfigSPHelper.getInstance().setRealAuthStatus(status);
    }

    /**
     * Copies the User's values through the setters, so persisted fields are written to
     * UserSPHelper and cached at once, while the others are only cached. Token, role, the comet
     * values, inRoomOwnerId, userLevel, sort, blackIds, mallSwitch and the auth status are not
     * touched here.
     */
    public static void populateFromUser(User user) {
        setId(user.getId());
        setRoadId(user.getRoadId());
        setArea(user.getArea());
        setArticleCount(user.getArticleCount());
        setFansCount(user.getFansCount());
        setFollowCount(user.getFollowCount());
        setHeadimage(user.getHeadPortrait());
        setName(user.getName());
        setRealName(user.getRealName());
        setLabel(user.getLabel());
        setQrcodeContent(user.getQrcodeContent());
        setQrcodeImage(user.getQrcodeImage());
        setMobile(user.getMobile());
        setCanComment(user.getCanComment());
        setCanBeForwarded(user.getCanBeForwarded());
        setPrivateLetter(user.getPrivateLetter());
        setMention(user.getMention());
        setFriendLookRange(user.getFriendLookRange());
        setStrangerLookRange(user.getStrangerLookRange());
        setPrivateRemind(user.getPrivateRemind());
        setCanCommentRemind(user.getCanCommentRemind());
        setMentionRemind(user.getMentionRemind());
        setNewFansRemind(user.getNewFansRemind());
        setMessageRemind(user.getMessageRemind());
        // mobileRemind takes the User's view-remind value.
        setMobileRemind(user.getViewRemind());
        setTemporaryAdd(user.getTemporaryAdd());
        setMomentsSaved(user.getMomentsSaved());
        setBackground(user.getMomentsBackgroud());
        // sex is kept as the string form of the User's value.
        setSex(String.valueOf(user.getSex()));
        setIdCard(user.getIdCard());
        setBackground(user.getMomentsBackgroud());
        setWeiboBackground(user.getWeiboBackground());
        setSearchType(user.getSearchType());
        setIntegral(user.getIntegral());
    }

    /**
     * Nulls or zeroes only the cached profile, session and comet fields; stored preferences stay,
     * so lazy getters such as getId and getToken return stored values again. blackIds, the privacy
     * and remind ints, integral, mallSwitch and realauthstatus keep their current values.
     */
    public static void clear() {
        cometCid = null;
        cometToken = null;
        inRoomOwnerId = null;

        headimage = null;
        userLevel = null;
        sex = null;
        token = null;
        sort = 0;

        id = null;
        name = null;
        label = null;
        articleCount = 0;//文章数量
        fansCount = 0;//粉丝数量
        followCount = 0;//关注数量
        area = null;
        role = null;
        realName = null;
        roadId = null;
        qrcodeContent = null;
        qrcodeImage = null;
        mobile = null;
        background = null;
        weiboBackground = null;
    }
}
