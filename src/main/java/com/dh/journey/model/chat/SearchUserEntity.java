/*
 * Wraps a user search reply that holds a single found user, not a list: the user's id, name and
 * head image.
 */
package com.dh.journey.model.chat;

import com.dh.journey.model.BaseEntity;

public class SearchUserEntity extends BaseEntity {
    /**
     * Null when no user was set, so callers must check it before reading the fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements neither Parcelable nor Serializable, so it cannot be put into an Intent extra as
     * it is.
     */
    public static class DataBean {
        private String id;
        private String name;
        private String headPortrait;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
    }
}
