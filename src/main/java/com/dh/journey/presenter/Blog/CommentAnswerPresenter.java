/*
 * Handles the replies under one comment: loading a page of them, posting a reply and praising one.
 * Each method makes one BlogReq call through addSubscription. It routes the reply or the failure
 * message to the matching CommentAnswerView method. Nothing is kept between calls.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.CommentAnswerEntity;
import com.dh.journey.model.blog.ReplyCommentEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.CommentAnswerView;

public class CommentAnswerPresenter extends BasePresenter<CommentAnswerView, BlogReq> {
    /**
     * Hands the view and the BlogReq interface class to the base class before any request method
     * is used.
     */
    public CommentAnswerPresenter(CommentAnswerView mvpView) {
        attachView(mvpView, BlogReq.class);
    }

    /**
     * start and offset go to the server unchanged, with no range check here. The whole reply
     * entity goes to the view as it is.
     */
    public void getCommentAnswer(String commentId, String userId, int start, int offset) {
        addSubscription(apiStores.getCommentAnswer(commentId, userId, start, offset), new ApiCallback<CommentAnswerEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(CommentAnswerEntity commentAnswerEntity) {
                mvpView.getCommentAnswerSuccess(commentAnswerEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getCommentAnswerFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * userId, commentId, answerId and content are sent in that order. The ReplyCommentEntity that
     * comes back is handed to the view untouched.
     */
    public void replyComment(String userId, String commentId, String answerId, String content) {
        addSubscription(apiStores.replyComment(userId, commentId, answerId, content), new ApiCallback<ReplyCommentEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ReplyCommentEntity replyCommentEntity) {
                mvpView.replyCommentSuccess(replyCommentEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.replyCommentFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * No user id is sent, unlike the other two requests. The view receives the plain BaseEntity on
     * success and the error text on failure.
     */
    public void praisCommentAnswer(String commentId, String answerId) {
        addSubscription(apiStores.praiseCommentAnswer(commentId, answerId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.praiseCommentAnwserSuccess(baseEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.praiseCommentAnswerFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


}
