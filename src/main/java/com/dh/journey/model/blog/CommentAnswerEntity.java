/*
 * A response with a list of answer records. The writer of each answer has an id, a name and an
 * avatar, but the answered user has only an id and a name, with no avatar field. It holds data
 * only. getData returns the stored list itself, or null when none was set.
 */
package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Answers to a comment: answerUser wrote it, answerdUser is the one answered.
 */
public class CommentAnswerEntity extends BaseEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Ten fields, each with a plain getter and setter. With the implicit constructor, the strings
     * start null, createTime and praiseCount start at 0, and praised starts false.
     */
    public static class DataBean {
        private String id;
        private String answerUserId;
        private String answerUserName;
        private String answerHeadPortrait;
        /**
         * The accessors keep this prefix: getAnswerdUserId, setAnswerdUserId, getAnswerdUserName
         * and setAnswerdUserName.
         */
        private String answerdUserId;
        private String answerdUserName;
        private String content;
        /**
         * Stored as a long, like createTime in BlogCommentEntity.DataBean.
         */
        private long createTime;
        private int praiseCount;
        /**
         * Separate from praiseCount, so keeping the two consistent is up to whoever calls the
         * setters.
         */
        private boolean praised;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAnswerUserId() {
            return answerUserId;
        }

        public void setAnswerUserId(String answerUserId) {
            this.answerUserId = answerUserId;
        }

        public String getAnswerUserName() {
            return answerUserName;
        }

        public void setAnswerUserName(String answerUserName) {
            this.answerUserName = answerUserName;
        }

        public String getAnswerHeadPortrait() {
            return answerHeadPortrait;
        }

        public void setAnswerHeadPortrait(String answerHeadPortrait) {
            this.answerHeadPortrait = answerHeadPortrait;
        }

        public String getAnswerdUserId() {
            return answerdUserId;
        }

        public void setAnswerdUserId(String answerdUserId) {
            this.answerdUserId = answerdUserId;
        }

        public String getAnswerdUserName() {
            return answerdUserName;
        }

        public void setAnswerdUserName(String answerdUserName) {
            this.answerdUserName = answerdUserName;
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

        public boolean isPraised() {
            return praised;
        }

        public void setPraised(boolean praised) {
            this.praised = praised;
        }
    }
}
