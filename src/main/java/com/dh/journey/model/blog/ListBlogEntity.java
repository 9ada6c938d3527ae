/*
 * Carries a list of feed posts and lets Android pass it between components through a Parcel.
 * ListBlogEntity parcels only its list of DataBean posts. Each DataBean writes its own fields and
 * then its nested PriseUserData and CommentData lists. Every type pairs a writeToParcel method
 * with a Parcel constructor that reads the same values in the same order, and a static CREATOR
 * that the framework and createTypedArrayList use to rebuild instances. Changing a field's
 * position in one method without the matching change in the other shifts every later read.
 */
package com.dh.journey.model.blog;

import android.os.Parcel;
import android.os.Parcelable;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Posts are parcelled and restored as a whole list, so the list order seen after the round trip
 * matches the order written.
 */
public class ListBlogEntity extends BaseEntity implements Parcelable {

    /** data */
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show in this
     * entity. The result is null until data is set or read from a parcel.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the data list, and no superclass state is written here. A list of two posts
        // is written as its size, 2, followed by each post's own writeToParcel output. A null list
        // is written as -1 and comes back as null.
        dest.writeTypedList(this.data);
    }

    public ListBlogEntity() {
    }

    /**
     * Android finds this public static CREATOR by reflection when unparcelling, so its name and
     * modifiers must stay as they are.
     */
    public static final Creator<ListBlogEntity> CREATOR = new Creator<ListBlogEntity>() {
        @Override
        public ListBlogEntity createFromParcel(Parcel dest) {
            return new ListBlogEntity(dest);
        }

        @Override
        public ListBlogEntity[] newArray(int size) {
            return new ListBlogEntity[size];
        }
    };

    /**
     * Reads back exactly what writeToParcel wrote, using DataBean.CREATOR to rebuild each element.
     * Superclass fields keep whatever values their constructor gives them.
     */
    protected ListBlogEntity(Parcel in) {
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled values is a file descriptor.
        return 0;
    }

    /**
     * A single feed post. Besides server values it holds UI state, checkZK and maxLines, which
     * also go into the parcel, so a post restored from a parcel keeps its expanded state and its
     * folded line count.
     */
    public static class DataBean implements Parcelable {

        /** commentCount */
        private int commentCount;
        /** content */
        private String content;
        /** createTime */
        private long createTime;
        /** followd */
        private boolean followd;
        /** forwardCount */
        private int forwardCount;
        /** headPortrait */
        private String headPortrait;
        /** id */
        private String id;

        /** praised */
        private boolean praised;
        /** forwardConetnt */
        private String forwardConetnt;
        /** checkZK */
        private boolean checkZK;//检查是否展开
        /** 折叠时显示的行数 */
        private int maxLines;

        /** originalId */
        private String originalId;
        /** praiseCount */
        private int praiseCount;
        /** type */
        private int type;
        /** userId */
        private String userId;
        /** userName */
        private String userName;
        /** video */
        private String video;

        /** 转发动态中的原动态id和昵称 */
        private String originalUserId;
        /**
         * Along with originalUserId, this is written and read right after video, ahead of role.
         */
        private String originalUserName;

        /** 角色 */
        private int role = 1;
        /** 点赞用户*/
        private List<PriseUserData> praiseUsers;
        /** 显示评论模型*/
        private List<CommentData> showComoment;

        /**
         * Image paths or URLs are parcelled with writeStringList, so a null list is restored as
         * null, not as an empty list.
         */
        private List<String> imgs;

        /* 地址，部分动态带 */
        private String locationName;
        /**
         * These location strings are written and read as three consecutive strings, after the imgs
         * list.
         */
        private String locationAddress;
        /**
         * Stored as one string, so any split into numeric parts is left to the reader.
         */
        private String coordinates;

        /** 视频缩略图 */
        private String videoThumbnail;
        /**
         * The thumbnail's width and height are parcelled as ints between videoThumbnail and
         * videoTime. Both stay 0 when unset.
         */
        private int videoThumbnailWidth;
        private int videoThumbnailHeight;
        /**
         * Held as a string, so no duration arithmetic is done here.
         */
        private String videoTime;


        /**
         * Starts at 0 on a freshly built post, and the value survives parcelling.
         */
        public int getMaxLines() {
            return maxLines;
        }

        public void setMaxLines(int maxLines) {
            this.maxLines = maxLines;
        }

        /**
         * The expanded flag is parcelled as one byte, right after forwardConetnt.
         */
        public boolean isCheckZK() {
            return checkZK;
        }

        public void setCheckZK(boolean checkZK) {
            this.checkZK = checkZK;
        }

        public String getForwardConetnt() {
            return forwardConetnt;
        }

        public void setForwardConetnt(String forwardConetnt) {
            this.forwardConetnt = forwardConetnt;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        /**
         * Static accessor returning the same CREATOR instance declared below.
         */
        public static Parcelable.Creator<DataBean> getCREATOR() {
            return CREATOR;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOriginalId() {
            return originalId;
        }

        public void setOriginalId(String originalId) {
            this.originalId = originalId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Fields keep Java defaults (0, false, null) except role, which starts at 1.
         */
        public DataBean() {
        }


        /**
         * The order of these calls is the wire format that the Parcel constructor below reads. Any
         * new field must go in at the same position in both methods. Booleans go out as a single
         * byte, 1 or 0, and nested lists go out through their elements' own writeToParcel.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.commentCount);
            dest.writeString(this.content);
            dest.writeLong(this.createTime);
            // For example, a post with followd true writes byte 1 here, and the constructor turns
            // any nonzero byte back into true.
            dest.writeByte(this.followd ? (byte) 1 : (byte) 0);
            dest.writeInt(this.forwardCount);
            dest.writeString(this.headPortrait);
            dest.writeString(this.id);
            dest.writeByte(this.praised ? (byte) 1 : (byte) 0);
            dest.writeString(this.forwardConetnt);
            dest.writeByte(this.checkZK ? (byte) 1 : (byte) 0);
            dest.writeInt(this.maxLines);
            dest.writeString(this.originalId);
            dest.writeInt(this.praiseCount);
            dest.writeInt(this.type);
            dest.writeString(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.video);
            dest.writeString(this.originalUserId);
            dest.writeString(this.originalUserName);
            // Role is always written, so a restored post carries the written value even though the
            // field starts at 1.
            dest.writeInt(this.role);
            // Each praising user is written through PriseUserData.writeToParcel as its headimg
            // string followed by its id int.
            dest.writeTypedList(this.praiseUsers);
            // Each shown comment is written as six strings through CommentData.writeToParcel.
            dest.writeTypedList(this.showComoment);
            dest.writeStringList(this.imgs);
            dest.writeString(locationName);
            dest.writeString(locationAddress);
            dest.writeString(coordinates);

            // The video thumbnail fields come last, after coordinates, and the constructor reads
            // them last as well.
            dest.writeString(videoThumbnail);
            dest.writeInt(videoThumbnailWidth);
            dest.writeInt(videoThumbnailHeight);
            dest.writeString(videoTime);
        }

        /**
         * Reads the parcel in exactly the write order. Reading a string where an int was written
         * does not fail on its own; it misaligns every later value.
         */
        protected DataBean(Parcel in) {
            this.commentCount = in.readInt();
            this.content = in.readString();
            this.createTime = in.readLong();
            // Any nonzero byte reads as true, matching the 1 or 0 written above.
            this.followd = in.readByte() != 0;
            this.forwardCount = in.readInt();
            this.headPortrait = in.readString();
            this.id = in.readString();
            this.praised = in.readByte() != 0;
            this.forwardConetnt = in.readString();
            this.checkZK = in.readByte() != 0;
            this.maxLines = in.readInt();
            this.originalId = in.readString();
            this.praiseCount = in.readInt();
            this.type = in.readInt();
            this.userId = in.readString();
            this.userName = in.readString();
            this.video = in.readString();
            this.originalUserId = in.readString();
            this.originalUserName = in.readString();
            // Replaces the default role of 1 with the parcelled value.
            this.role = in.readInt();
            // Uses the nested CREATOR fields to rebuild each element, and restores a list written
            // as null as null.
            this.praiseUsers = in.createTypedArrayList(PriseUserData.CREATOR);
            this.showComoment = in.createTypedArrayList(CommentData.CREATOR);
            // Restores the image list written by writeStringList.
            this.imgs = in.createStringArrayList();
            locationName = in.readString();
            locationAddress = in.readString();
            coordinates = in.readString();

            videoThumbnail = in.readString();
            videoThumbnailWidth = in.readInt();
            videoThumbnailHeight = in.readInt();
            videoTime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by ListBlogEntity's Parcel constructor through createTypedArrayList, and by the
         * framework when a single post is unparcelled.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel dest) {
                return new DataBean(dest);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns the live list, so edits made by a caller stay in this post and go into the next
         * parcel.
         */
        public List<CommentData> getShowComoment() {
            return showComoment;
        }

        public void setShowComoment(List<CommentData> showComoment) {
            this.showComoment = showComoment;
        }

        /**
         * Returns the live list of praising users. It is null when the list was never set or was
         * parcelled as null.
         */
        public List<PriseUserData> getPraiseUsers() {
            return praiseUsers;
        }

        public void setPraiseUsers(List<PriseUserData> praiseUsers) {
            this.praiseUsers = praiseUsers;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public String getOriginalUserName() {
            return originalUserName;
        }

        public void setOriginalUserName(String originalUserName) {
            this.originalUserName = originalUserName;
        }

        public String getOriginalUserId() {
            return originalUserId;
        }

        public void setOriginalUserId(String originalUserId) {
            this.originalUserId = originalUserId;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public String getLocationAddress() {
            return locationAddress;
        }

        public void setLocationAddress(String locationAddress) {
            this.locationAddress = locationAddress;
        }

        public String getCoordinates() {
            return coordinates;
        }

        public void setCoordinates(String coordinates) {
            this.coordinates = coordinates;
        }

        public String getVideoThumbnail() {
            return videoThumbnail;
        }

        public void setVideoThumbnail(String videoThumbnail) {
            this.videoThumbnail = videoThumbnail;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public void setVideoTime(String videoTime) {
            this.videoTime = videoTime;
        }

        public int getVideoThumbnailWidth() {
            return videoThumbnailWidth;
        }

        public void setVideoThumbnailWidth(int videoThumbnailWidth) {
            this.videoThumbnailWidth = videoThumbnailWidth;
        }

        public int getVideoThumbnailHeight() {
            return videoThumbnailHeight;
        }

        public void setVideoThumbnailHeight(int videoThumbnailHeight) {
            this.videoThumbnailHeight = videoThumbnailHeight;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isFollowd() {
            return followd;
        }

        public void setFollowd(boolean followd) {
            this.followd = followd;
        }

        public int getForwardCount() {
            return forwardCount;
        }

        public void setForwardCount(int forwardCount) {
            this.forwardCount = forwardCount;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

    }

    /**
     * One praising user, parcelled as its headimg string followed by its id int.
     */
    public static class PriseUserData implements Parcelable {
        private String headimg;
        private int id;

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the Parcel constructor, which reads headimg first and then id.
            dest.writeString(this.headimg);
            dest.writeInt(this.id);
        }

        public PriseUserData() {
        }

        /**
         * Reads in write order: headimg first, then id.
         */
        protected PriseUserData(Parcel in) {
            this.headimg = in.readString();
            this.id = in.readInt();
        }

        /**
         * Referenced by DataBean's Parcel constructor to rebuild the praiseUsers list.
         */
        public static final Parcelable.Creator<PriseUserData> CREATOR = new Parcelable.Creator<PriseUserData>() {
            @Override
            public PriseUserData createFromParcel(Parcel source) {
                return new PriseUserData(source);
            }

            @Override
            public PriseUserData[] newArray(int size) {
                return new PriseUserData[size];
            }
        };
    }

    /**
     * One comment shown under a post, parcelled as six strings in field order.
     */
    public static class CommentData implements Parcelable{
        private String weiboId;
        private String roadId;
        private String comment;
        private String headPortrait;
        private String userId;
        private String username;

        public String getWeiboId() {
            return weiboId;
        }

        public void setWeiboId(String weiboId) {
            this.weiboId = weiboId;
        }

        public String getRoadId() {
            return roadId;
        }

        public void setRoadId(String roadId) {
            this.roadId = roadId;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six strings in fixed order. The constructor reads them back in this order, so
            // swapping two writes silently swaps those two fields after unparcelling.
            dest.writeString(this.weiboId);
            dest.writeString(this.roadId);
            dest.writeString(this.comment);
            dest.writeString(this.headPortrait);
            dest.writeString(this.userId);
            dest.writeString(this.username);
        }

        public CommentData() {
        }

        /**
         * Mirrors the write order exactly, weiboId first and username last.
         */
        protected CommentData(Parcel in) {
            this.weiboId = in.readString();
            this.roadId = in.readString();
            this.comment = in.readString();
            this.headPortrait = in.readString();
            this.userId = in.readString();
            this.username = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Referenced by DataBean's Parcel constructor to rebuild the showComoment list.
         */
        public static final Parcelable.Creator<CommentData> CREATOR = new Parcelable.Creator<CommentData>() {
            @Override
            public CommentData createFromParcel(Parcel source) {
                return new CommentData(source);
            }

            @Override
            public CommentData[] newArray(int size) {
                return new CommentData[size];
            }
        };
    }


}
