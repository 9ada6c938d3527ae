/*
 * Backs a blog detail screen through BlogReq: loading comments and their replies, posting comments
 * and replies, liking, following, blacklisting, deleting and forwarding. Each method makes one
 * request and forwards the outcome to TweetDetialView. Several methods hand caller values such as
 * type, bid or entity objects back with the result, so the view can update the right item without
 * remembering what it asked for. joinBlack also updates the shared Me state before notifying the
 * view.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.common.Me;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlogCommentEntity;
import com.dh.journey.model.blog.CommentAnswerEntity;
import com.dh.journey.model.blog.CommentBlogEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ReplyCommentEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.TweetDetialView;

public class TweetDetialPresenter extends BasePresenter<TweetDetialView,BlogReq> {
    public TweetDetialPresenter(TweetDetialView mTweetDetialView) {
        attachView(mTweetDetialView,BlogReq.class);
    }

    /**
     * 获取评论
     * @param cmt_id
     * @param cmt_cnt
     * @param condition
     */
    public void getComments(String cmt_id, int cmt_cnt,int condition){
        // All three arguments are forwarded unchanged, and the reply model reaches the view as
        // received.
        addSubscription(apiStores.getBlogComments(cmt_id,cmt_cnt,condition), new ApiCallback<BlogCommentEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(BlogCommentEntity model) {
                mvpView.getBlogCommentsSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getBlogCommentsFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 评论博客
     * @param bid
     * @param content
     */
    public void commentBlog(String bid,String content){
        // Posts a comment on the blog and returns the created-comment model, or the failure
        // message, to the view.
        addSubscription(apiStores.commentBlog(bid,content), new ApiCallback<CommentBlogEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(CommentBlogEntity model) {
                mvpView.commentBlogSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.commentBlogFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 点赞评论
     * @param deltaid
     */
    public void praiseComment(String deltaid){
        // Likes a comment by its delta id. The view gets the raw reply with no code check in this
        // method.
        addSubscription(apiStores.praiseComment(deltaid), new ApiCallback<BaseEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.praiseCommentSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.praiseCommentFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 拉黑
     * @param weiBoId
     */
    public void joinBlack(final String weiBoId){
        // Reports through removeBlackSuccess and removeBlackFail, the view handlers this call
        // uses.
        addSubscription(apiStores.joinBlack(weiBoId), new ApiCallback<BaseEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(BaseEntity model) {
                // Appends a comma and the id to the stored list before notifying the view, so the
                // view already sees the new list. For example, "7" becomes "7,42" and an empty
                // list becomes ",42". Nothing here checks for duplicates, so blacklisting the same
                // id twice stores it twice.
                Me.setBlackIds(Me.getBlackIds()+","+weiBoId);
                mvpView.removeBlackSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.removeBlackFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 关注别人
     * @param key
     */
    public void addFollow(String key,int type){
        // type is not sent to the server; it is only handed back with the result so the view can
        // choose which item to update.
        addSubscription(apiStores.addFollow(key), new ApiCallback<BaseEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.addFollowSuccess(model,type);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.addFollowFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void cancleFollow(final String key,int type){
        // As with addFollow, type only travels back to the view alongside the reply.
        addSubscription(apiStores.cancleFollow(key), new ApiCallback<BaseEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.cancleFollowSuccess(model,type);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.commentBlogFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 获取更多回复
     * @param cmtId
     * @param lastId
     * @param lastCmtCnt
     * @param condition
     */
    public void getCommentAnswer(String cmtId,String lastId, int lastCmtCnt,int condition){
        // No paging position is kept here. The caller must supply lastId and lastCmtCnt from the
        // previous page on every call.
        addSubscription(apiStores.getCommentAnswer(cmtId,lastId,lastCmtCnt,condition), new ApiCallback<CommentAnswerEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(CommentAnswerEntity model) {
                mvpView.getCommentAnswerSuccess(model);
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

    /**回复评论
     * @param cmtId
     * @param answer
     * @param answerId
     */
    public void replyComment(String cmtId,String answer,String answerId,String replyName, final int type){
        // type is final so the callback can pass it back. replyName is sent to the server along
        // with the reply text.
        addSubscription(apiStores.replyComment(cmtId, answer, answerId,replyName), new ApiCallback<ReplyCommentEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ReplyCommentEntity model) {
                mvpView.replyCommentSuccess(model,type);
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

    /**点赞评论回复
     * @param answerId
     * @param cmtId
     */
    public void praisCommentAnswer(String answerId,String cmtId){
        // The answer id is sent first and the comment id second, matching the order of the
        // arguments here.
        addSubscription(apiStores.praiseCommentAnswer(answerId, cmtId), new ApiCallback<BaseEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.praiseCommentAnwserSuccess(model);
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

    public void removeComment(String cmtId,String answerId,final BlogCommentEntity.DataBean commentBlogEntity,
                              final CommentAnswerEntity.DataBean anserBlogEntity,final int type){
        // Only cmtId and answerId reach the server. The two entity objects and type are captured
        // and returned with the result, so the view can find which comment or reply to drop from
        // its lists.
        addSubscription(apiStores.removeComment(cmtId,answerId), new ApiCallback<BaseEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.removeCommentSuccess(model,commentBlogEntity,anserBlogEntity,type);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.removeCommentFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void praiseBlog(final String bid){
        // bid is echoed back so the view can mark the matching blog as liked.
        addSubscription(apiStores.praiseBlog(bid), new ApiCallback<BaseEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.praiseBlogSuccess(model,bid);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.praiseBlogFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * 移除微博
     * @param bid
     */
    public void removeBlog(String bid){
        // Deletes the blog and passes the raw reply or failure message to the view.
        addSubscription(apiStores.removeBlog(bid), new ApiCallback<BaseEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.removeBlogSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.removeBlogFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * 转发
     * @param bid
     * @param content
     * @param needcmt
     */
    public void forwarBlog(String bid,String content,Boolean needcmt){
        // needcmt is a boxed Boolean forwarded as given; the forward result goes to
        // forwardBlogSuccess.
        addSubscription(apiStores.forwarBlog(bid,content,needcmt), new ApiCallback<ForwarBlogEntity>(mCompositeDisposable){
            @Override
            public void onSuccess(ForwarBlogEntity model) {
                mvpView.forwardBlogSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.forwardBlogFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
