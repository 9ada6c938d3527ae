/*
 * A response with a list of comment records. Each record holds the commenter's name, avatar, text
 * and time, plus a nested ListBlogEntity.DataBean for the post. It holds data only, and getData
 * returns the stored list itself.
 */
package com.dh.journey.model.blog;

import com.dh.journey.model.BaseEntity;

import java.util.List;

/**
 * Comments on the current user's posts; iWeibo is the post commented on.
 */
public class MyWeiBoCommentEntity extends BaseEntity {
    private List<dataBean> data;

    public List<dataBean> getData() {
        return data;
    }

    public void setData(List<dataBean> data) {
        this.data = data;
    }

    /**
     * The class name starts with a lower-case d, and Java names are case-sensitive, so write it
     * exactly as MyWeiBoCommentEntity.dataBean.
     */
    public static class dataBean {
        private String userName;
        private String headPortrait;
        private String content;
        private long createTime;
        /**
         * Nests the record type of another response class, so any change to
         * ListBlogEntity.DataBean changes this shape too. The accessors are getiWeibo and
         * setiWeibo.
         */
        private ListBlogEntity.DataBean iWeibo;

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

        public ListBlogEntity.DataBean getiWeibo() {
            return iWeibo;
        }

        public void setiWeibo(ListBlogEntity.DataBean iWeibo) {
            this.iWeibo = iWeibo;
        }
    }
}
