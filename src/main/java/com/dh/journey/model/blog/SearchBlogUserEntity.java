/*
 * A response with a list of found users: id, name, avatar, sex as a String and followed as an int.
 * It holds data only, and getData returns the stored list itself.
 */
package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Users found by a blog search; sex "1" is male.
 */
public class SearchBlogUserEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String userId;
        private String name;
        private String headPortrait;
        /**
         * A String, so compare values with equals. An unset sex stays null and gets no default.
         */
        private String sex;
        /**
         * An int, unlike the boolean followed in FansEntity, and it starts at 0 with the implicit
         * constructor.
         */
        private int followed;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public int getFollowed() {
            return followed;
        }

        public void setFollowed(int followed) {
            this.followed = followed;
        }
    }
}
