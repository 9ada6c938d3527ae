/*
 * A Parcelable record of a picked user with six String fields. writeToParcel writes them in a
 * fixed order, and the protected Parcel constructor reads them back in that same order, which is
 * how CREATOR rebuilds instances. describeContents returns 0 because no file descriptors are
 * written. The three public constructors fill none, three or all six fields.
 */
package com.dh.journey.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user picked for a group or a user group; also sent as JSON in the users parameter of the
 * group calls.
 */
public class FriendParams implements Parcelable {
    private String uid;
    private String nickname;
    private String headimg;
    private String addWay;
    private String mobile;
    private String remarkName;

    public FriendParams() {
    }

    /**
     * Leaves addWay, mobile and remarkName null.
     */
    public FriendParams(String uid, String nickname, String headimg) {
        this.uid = uid;
        this.nickname = nickname;
        this.headimg = headimg;
    }

    public FriendParams(String uid, String nickname, String headimg, String addWay, String mobile,
            String remarkName) {
        this.uid = uid;
        this.nickname = nickname;
        this.headimg = headimg;
        this.addWay = addWay;
        this.mobile = mobile;
        this.remarkName = remarkName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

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

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.nickname);
        dest.writeString(this.headimg);
        dest.writeString(this.addWay);
        dest.writeString(this.mobile);
        dest.writeString(this.remarkName);
    }

    protected FriendParams(Parcel in) {
        this.uid = in.readString();
        this.nickname = in.readString();
        this.headimg = in.readString();
        this.addWay = in.readString();
        this.mobile = in.readString();
        this.remarkName = in.readString();
    }

    /**
     * Static and named CREATOR, as Parcelable requires. newArray only allocates the array and
     * leaves every slot null.
     */
    public static final Creator<FriendParams> CREATOR = new Creator<FriendParams>() {
        @Override
        public FriendParams createFromParcel(Parcel source) {
            return new FriendParams(source);
        }

        @Override
        public FriendParams[] newArray(int size) {
            return new FriendParams[size];
        }
    };
}
