/*
 * Callbacks for a blog detail screen. They cover comments, answers to comments, praise, following,
 * forwarding, blog and comment removal, and unblacklisting. Each operation has a success method
 * that carries its reply entity and a failure method that carries an error string.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlogCommentEntity;
import com.dh.journey.model.blog.CommentAnswerEntity;
import com.dh.journey.model.blog.CommentBlogEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ReplyCommentEntity;

public interface TweetDetialView extends BaseView {
    void getBlogCommentsSuccess(BlogCommentEntity blogCommentEntity);

    void getBlogCommentsFail(String error);

    /**
     * This success also carries a comment id string together with the reply.
     */
    void praiseBlogSuccess(BaseEntity baseEntity, String commetnId);

    void praiseBlogFail(String error);

    void commentBlogSuccess(CommentBlogEntity commentBlogEntity);

    void commentBlogFail(String error);

    /**
     * The follow and unfollow successes both carry an int position with the reply.
     */
    void addFollowSuccess(BaseEntity baseEntity, int position);

    void addFollowFail(String error);

    void cancleFollowSuccess(BaseEntity baseEntity, int position);

    void cancleFollowFail(String error);

    void removeBlogSuccess(BaseEntity baseEntity);

    void removeBlogFail(String error);

    void forwardBlogSuccess(ForwarBlogEntity forwarBlogEntity);

    void forwardBlogFail(String error);

    /**
     * The reply result arrives paired with an int position.
     */
    void replyCommentSuccess(ReplyCommentEntity replyCommentEntity, int position);

    void replyCommentFail(String error);

    void getCommentAnswerSuccess(CommentAnswerEntity commentAnswerEntity);

    void getCommentAnswerFail(String error);

    void praiseCommentAnwserSuccess(BaseEntity baseEntity);

    void praiseCommentAnswerFail(String error);

    void praiseCommentSuccess(BaseEntity baseEntity);

    void praiseCommentFail(String error);

    void removeBlackSuccess(BaseEntity baseEntity);

    void removeBlackFail(String error);

    /**
     * Receives the reply along with the comment DataBean, the answer DataBean and an int position.
     */
    void removeCommentSuccess(BaseEntity baseEntity, BlogCommentEntity.DataBean dataBean, CommentAnswerEntity.DataBean answerDataBean, int position);

    void removeCommentFail(String error);
}
