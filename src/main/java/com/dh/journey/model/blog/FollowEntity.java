/*
 * A response with a list of followed users: id, name, avatar and an int named boo. It holds data
 * only, and getData returns the stored list itself.
 */
package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Users followed; boo is 1 once the current user has unfollowed one on this screen.
 */
public class FollowEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Same id, name and avatar fields as FansEntity.DataBean, but a separate class, so neither can
     * be used in place of the other.
     */
    public static class DataBean {
        private String userId;
        private String name;
        private String headPortrait;
        /**
         * Defaults to 0 with the implicit constructor, and the setter stores any int without a
         * check.
         */
        private int boo;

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

        public int getBoo() {
            return boo;
        }

        public void setBoo(int boo) {
            this.boo = boo;
        }
    }
}
