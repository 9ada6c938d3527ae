/*
 * One callback pair for loading blog likes and comments: success delivers a MyWeiBoCommentEntity,
 * and failure delivers a message.
 */
package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.blog.MyWeiBoCommentEntity;

public interface MessageCommentView extends BaseView {

    /**
     * 成功获取博客微博赞和评论
     *
     * @param entity
     */
    void getWeiBoCommentSuccess(MyWeiBoCommentEntity entity);

    /**
     * 获取博客微博赞和评论失败
     *
     * @param msg
     */
    void getWeiBoCommentFail(String msg);


}
