/*
 * Wraps a reply listing users. Each entry has a record id, userId, blockUserId, and the listed
 * user's name and head image. The class has plain getters and setters only, with no Parcel
 * support.
 */
package com.dh.journey.model.entity;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Users on a moments permission or block list.
 */
public class ShowLogWhoEntity extends BaseEntity {
    /**
     * Null until set; nothing here replaces it with an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String userId;
        /**
         * A field separate from userId; this class sets no rule linking the two ids.
         */
        private String blockUserId;
        private String userName;
        private String headPortrait;

        /**
         * Public no-argument constructor for building a record field by field.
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

        public String getBlockUserId() {
            return blockUserId;
        }

        public void setBlockUserId(String blockUserId) {
            this.blockUserId = blockUserId;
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
    }
}
