/*
 * A response with a list of comment records. Each record holds author, text, creation time, praise
 * and answer counts, and two boolean flags. It holds data only, and getData returns the stored
 * list itself. Unset counts and createTime default to 0, and the flags default to false.
 */
package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Comments of a post. createTime is in milliseconds.
 */
public class BlogCommentEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id is a String, so compare ids with equals, not ==.
         */
        private String id;
        private String userId;
        private String userName;
        private String headPortrait;
        private String content;
        /**
         * Milliseconds need a long: one month is about 2.6 billion ms, which is beyond the int
         * maximum of 2147483647.
         */
        private long createTime;
        /**
         * praiseCount and praised are separate fields, and setting one through its setter leaves
         * the other unchanged.
         */
        private int praiseCount;
        private int answerCount;
        /**
         * Boolean fields get is-prefixed getters, so these are read with isPraised and isFollowd.
         */
        private boolean praised;
        private boolean followd;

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

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public void setAnswerCount(int answerCount) {
            this.answerCount = answerCount;
        }

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }

        public boolean isFollowd() {
            return followd;
        }

        public void setFollowd(boolean followd) {
            this.followd = followd;
        }
    }
}
