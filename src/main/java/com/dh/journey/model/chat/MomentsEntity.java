/*
 * Wraps a reply holding a list of moments, each with its own praise and comment lists, on top of
 * the shared BaseEntity fields. DataBean, CommentBean and PraiseBean are Parcelable, so a moment
 * and its nested lists can pass between Android components. Each writeToParcel flattens the
 * fields, and the protected Parcel constructor, reached through each CREATOR, reads them back. The
 * Parcel carries no field names, so every constructor must read in exactly the order its
 * writeToParcel writes. DataBean's read also depends on the other two CREATORs to rebuild its
 * lists.
 */
package com.dh.journey.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Moments of the current user or of his friends. image holds the image URLs joined by ";";
 * createTime is in milliseconds.
 */
public class MomentsEntity extends BaseEntity {
    /**
     * Null until set, so callers walking the list must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One moment as a list row shows it. Its getters return the stored lists themselves, so edits
     * made through them change this bean.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String userId;
        private String userName;
        private String remarkName;
        private String headPortrait;
        private String content;
        private String image;
        private String video;
        private String videoThumbnail;
        private String locationName;
        /**
         * Stored as a plain long and parcelled with writeLong, so the full millisecond value
         * survives the trip.
         */
        private long createTime;
        private boolean praised;
        /**
         * The counts are stored apart from the lists, so praiseCount need not equal the size of
         * praiseRecordList; nothing here keeps them in step.
         */
        private int praiseCount;
        private int commentCount;
        private List<PraiseBean> praiseRecordList;
        private List<CommentBean> commentList;

        /**
         * Public no-argument constructor for building a moment field by field; the Parcel
         * constructor below is protected and meant for CREATOR.
         */
        public DataBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getVideoThumbnail() {
            return videoThumbnail;
        }

        public void setVideoThumbnail(String videoThumbnail) {
            this.videoThumbnail = videoThumbnail;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public List<PraiseBean> getPraiseRecordList() {
            return praiseRecordList;
        }

        public void setPraiseRecordList(List<PraiseBean> praiseRecordList) {
            this.praiseRecordList = praiseRecordList;
        }

        public List<CommentBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentBean> commentList) {
            this.commentList = commentList;
        }

        /**
         * 0 means the bean writes no file descriptors into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the Parcel layout: ten strings, then createTime, the praised
            // byte, the two counts and the two lists. DataBean(Parcel) reads the same sequence, so
            // any new field must be added at the same position in both, or every later value
            // shifts.
            dest.writeString(this.id);
            dest.writeString(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.remarkName);
            dest.writeString(this.headPortrait);
            dest.writeString(this.content);
            dest.writeString(this.image);
            dest.writeString(this.video);
            dest.writeString(this.videoThumbnail);
            dest.writeString(this.locationName);
            dest.writeLong(this.createTime);
            // A boolean goes out as one byte, 1 for true and 0 for false. The reader treats any
            // non-zero byte as true.
            dest.writeByte(this.praised ? (byte) 1 : (byte) 0);
            dest.writeInt(this.praiseCount);
            dest.writeInt(this.commentCount);
            // writeTypedList writes the list size, then each item as a present marker followed by
            // its own writeToParcel, or -1 for a null list. A moment with two praises therefore
            // adds 2, then two PraiseBean records of four strings each.
            dest.writeTypedList(this.praiseRecordList);
            dest.writeTypedList(this.commentList);
        }

        /**
         * Protected, so other code goes through CREATOR. It consumes the Parcel from its current
         * position, so it must run on data laid out by writeToParcel above.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.userId = in.readString();
            this.userName = in.readString();
            this.remarkName = in.readString();
            this.headPortrait = in.readString();
            this.content = in.readString();
            this.image = in.readString();
            this.video = in.readString();
            this.videoThumbnail = in.readString();
            this.locationName = in.readString();
            this.createTime = in.readLong();
            this.praised = in.readByte() != 0;
            this.praiseCount = in.readInt();
            this.commentCount = in.readInt();
            // Reads each nested record through the element type's CREATOR. A -1 size written for a
            // null list comes back as null here, not as an empty list, so readers of the
            // unparcelled bean still need null checks.
            this.praiseRecordList = in.createTypedArrayList(PraiseBean.CREATOR);
            this.commentList = in.createTypedArrayList(CommentBean.CREATOR);
        }

        /**
         * Android finds this public static CREATOR by name to rebuild DataBean objects from a
         * Parcel; newArray sizes the arrays for typed array reads.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }

    /**
     * One comment on a moment, carrying the commenter and, in separate fields, a reply target. All
     * six fields are strings parcelled in declaration order.
     */
    public static class CommentBean implements Parcelable {
        private String momentsId;
        private String commentUserId;
        private String commentUserName;
        private String replyUserId;
        private String replyUserName;
        private String content;

        public CommentBean() {
        }

        public String getMomentsId() {
            return momentsId;
        }

        public void setMomentsId(String momentsId) {
            this.momentsId = momentsId;
        }

        public String getCommentUserId() {
            return commentUserId;
        }

        public void setCommentUserId(String commentUserId) {
            this.commentUserId = commentUserId;
        }

        public String getCommentUserName() {
            return commentUserName;
        }

        public void setCommentUserName(String commentUserName) {
            this.commentUserName = commentUserName;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Six strings written in field order, which CommentBean(Parcel) reads in the same
            // order. Swapping two lines here would swap those values on the other side without any
            // error.
            dest.writeString(this.momentsId);
            dest.writeString(this.commentUserId);
            dest.writeString(this.commentUserName);
            dest.writeString(this.replyUserId);
            dest.writeString(this.replyUserName);
            dest.writeString(this.content);
        }

        /**
         * Used by CREATOR, and so by DataBean's createTypedArrayList when it rebuilds commentList.
         */
        protected CommentBean(Parcel in) {
            this.momentsId = in.readString();
            this.commentUserId = in.readString();
            this.commentUserName = in.readString();
            this.replyUserId = in.readString();
            this.replyUserName = in.readString();
            this.content = in.readString();
        }

        public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
            @Override
            public CommentBean createFromParcel(Parcel source) {
                return new CommentBean(source);
            }

            @Override
            public CommentBean[] newArray(int size) {
                return new CommentBean[size];
            }
        };
    }

    /**
     * One praise on a moment, with the praising user's id, name and head image, parcelled as four
     * strings.
     */
    public static class PraiseBean implements Parcelable {
        private String momentsId;
        private String userId;
        private String userName;
        private String headPortrait;

        public PraiseBean() {
        }

        public String getMomentsId() {
            return momentsId;
        }

        public void setMomentsId(String momentsId) {
            this.momentsId = momentsId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same ordering rule as the other beans: PraiseBean(Parcel) must read momentsId,
            // userId, userName and headPortrait in this sequence.
            dest.writeString(this.momentsId);
            dest.writeString(this.userId);
            dest.writeString(this.userName);
            dest.writeString(this.headPortrait);
        }

        protected PraiseBean(Parcel in) {
            this.momentsId = in.readString();
            this.userId = in.readString();
            this.userName = in.readString();
            this.headPortrait = in.readString();
        }

        /**
         * Passed to createTypedArrayList in DataBean(Parcel), so changes to this CREATOR affect
         * how praiseRecordList is rebuilt.
         */
        public static final Creator<PraiseBean> CREATOR = new Creator<PraiseBean>() {
            @Override
            public PraiseBean createFromParcel(Parcel source) {
                return new PraiseBean(source);
            }

            @Override
            public PraiseBean[] newArray(int size) {
                return new PraiseBean[size];
            }
        };
    }
}
