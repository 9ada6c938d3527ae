/*
 * A friend list built from DataBean entries that can pass through an Android Parcel. The outer
 * writeToParcel writes only the list, using writeTypedList, and the Parcel constructor reads it
 * back with createTypedArrayList and DataBean.CREATOR, so each entry is flattened by its own
 * writeToParcel. Fields inherited from BaseEntity are not written, so after a round trip only data
 * is carried over.
 */
package com.dh.journey.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.dh.journey.model.BaseEntity;

import java.util.List;

public class FriendListEntity extends BaseEntity implements Parcelable {


    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a marker, and createTypedArrayList then returns
        // null, so a null data field stays null after the round trip.
        dest.writeTypedList(this.data);
    }

    public FriendListEntity() {
    }

    protected FriendListEntity(Parcel in) {
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * The Parcelable mechanism looks up this static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<FriendListEntity> CREATOR = new Creator<FriendListEntity>() {
        @Override
        public FriendListEntity createFromParcel(Parcel source) {
            return new FriendListEntity(source);
        }

        @Override
        public FriendListEntity[] newArray(int size) {
            return new FriendListEntity[size];
        }
    };

    /**
     * Static nested class, so it can be created and unparceled without an enclosing
     * FriendListEntity.
     */
    public static class DataBean implements Parcelable {

        private String friendUserId;
        private String userName;
        private String headPortrait;
        private String sortLetters;
        private String mobile;
        private String addWay;

        public String getFriendUserId() {
            return friendUserId;
        }

        public void setFriendUserId(String friendUserId) {
            this.friendUserId = friendUserId;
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

        /**
         * Sets flage and four of the String fields; mobile, addWay and remarkName stay null and
         * checked stays false.
         */
        public DataBean(boolean flage, String friendUserId, String userName, String headPortrait, String sortLetters) {
            this.flage = flage;
            this.friendUserId = friendUserId;
            this.userName = userName;
            this.headPortrait = headPortrait;
            this.sortLetters = sortLetters;
            this.msgRemind = msgRemind;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        private String remarkName; //备注名
        /**
         * writeToParcel writes neither flage nor checked. A DataBean read back from a parcel
         * therefore has both false, whatever they were before.
         */
        private boolean flage = false;
        private int msgRemind;
        private boolean checked = false;//单选框选中状态

        public int getMsgRemind() {
            return msgRemind;
        }

        public void setMsgRemind(int msgRemind) {
            this.msgRemind = msgRemind;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public void setRemarkName(String remarkName) {
            this.remarkName = remarkName;
        }

        public boolean isFlage() {
            return flage;
        }

        public void setFlage(boolean flage) {
            this.flage = flage;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes seven Strings and then one int in a fixed order. The Parcel constructor below
         * must read the same types in the same order; otherwise each later field gets a
         * neighbour's value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.friendUserId);
            dest.writeString(this.userName);
            dest.writeString(this.headPortrait);
            dest.writeString(this.sortLetters);
            dest.writeString(this.mobile);
            dest.writeString(this.addWay);
            dest.writeString(this.remarkName);
            dest.writeInt(this.msgRemind);
        }

        /**
         * Mirrors writeToParcel step for step. Adding a field means adding it at the same position
         * in both methods.
         */
        protected DataBean(Parcel in) {
            this.friendUserId = in.readString();
            this.userName = in.readString();
            this.headPortrait = in.readString();
            this.sortLetters = in.readString();
            this.mobile = in.readString();
            this.addWay = in.readString();
            this.remarkName = in.readString();
            this.msgRemind = in.readInt();
        }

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

        public String getAddWay() {
            return addWay;
        }

        public void setAddWay(String addWay) {
            this.addWay = addWay;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }


}
