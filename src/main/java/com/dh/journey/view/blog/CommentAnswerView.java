package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.CommentAnswerEntity;
import com.dh.journey.model.blog.ReplyCommentEntity;

/**
 * Callbacks for listing, adding and praising comment replies. Each success has a matching failure
 * that takes only a message string.
 */
public interface CommentAnswerView extends BaseView {

    /**
     * 成功获取回复列表
     *
     * @param entity
     */
    void getCommentAnswerSuccess(CommentAnswerEntity entity);

    /**
     * 失败
     *
     * @param msg
     */
    void getCommentAnswerFail(String msg);

    /**
     * 成功添加回复列表
     *
     * @param entity
     */
    void replyCommentSuccess(ReplyCommentEntity entity);

    /**
     * 失败
     *
     * @param msg
     */
    void replyCommentFail(String msg);

    /**
     * 成功点赞
     *
     * @param entity
     */
    void praiseCommentAnwserSuccess(BaseEntity entity);

    /**
     * 失败
     *
     * @param msg
     */
    void praiseCommentAnswerFail(String msg);
}
