/*
 * Wraps a reply listing friend requests. Each DataBean holds the requester's id, name, head image,
 * message and an int status, and is Parcelable so a request can be handed between Android
 * components. Its writeToParcel and its Parcel constructor must keep the same field order.
 */
package com.dh.journey.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Friend requests to the current user; status 0 is pending, 1 accepted.
 */
public class QuaryFriendApplyEntity extends BaseEntity {
    /**
     * Null until set; nothing here turns a missing list into an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Parcelable {
        private String applyUserId;
        private String name;
        private String headPortrait;
        private String applyContent;
        /**
         * A plain int with no range check, parcelled with writeInt.
         */
        private int status;

        public DataBean() {
        }

        public String getApplyUserId() {
            return applyUserId;
        }

        public void setApplyUserId(String applyUserId) {
            this.applyUserId = applyUserId;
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

        public String getApplyContent() {
            return applyContent;
        }

        public void setApplyContent(String applyContent) {
            this.applyContent = applyContent;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Four strings, then the status int. DataBean(Parcel) reads exactly this sequence, so
            // a field added here must be read at the same point there.
            dest.writeString(this.applyUserId);
            dest.writeString(this.name);
            dest.writeString(this.headPortrait);
            dest.writeString(this.applyContent);
            dest.writeInt(this.status);
        }

        /**
         * Protected and reached through CREATOR. It reads from the Parcel's current position, so
         * it only works on data written by writeToParcel above.
         */
        protected DataBean(Parcel in) {
            this.applyUserId = in.readString();
            this.name = in.readString();
            this.headPortrait = in.readString();
            this.applyContent = in.readString();
            this.status = in.readInt();
        }

        /**
         * Android looks this field up by name to rebuild requests from a Parcel.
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
}
