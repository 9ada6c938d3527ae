/*
 * Runs a moments feed screen for a RoadLogView attached with ChatReq. It pages through moments,
 * deletes a moment, praises and comments on moments, deletes comments, fetches an upload token and
 * sends a background key. Each network method passes an apiStores request to addSubscription with
 * a callback that forwards the result to the view. Position arguments are never sent in a request;
 * the callbacks capture them and hand them back on success so the view can update the right row.
 * showCommentBox, showDelCommentPop and setNineLayout make no request and only relay to the view
 * when one is attached.
 */
package com.dh.journey.presenter.chat;

import android.support.annotation.Nullable;
import android.view.View;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.model.chat.MomentsEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.ChatReq;
import com.dh.journey.view.chat.RoadLogView;
import com.dh.journey.widget.commentwidget.CommentWidget;

import java.util.List;

public class RoadLogPresenter extends BasePresenter<RoadLogView, ChatReq> {

    public RoadLogPresenter(RoadLogView mvpView) {
        attachView(mvpView, ChatReq.class);
    }

    /**
     * Page numbering and size are forwarded as given; each successful page reaches the view
     * through quaryMomentsSuccess.
     */
    public void quaryMoments(int pageNum, int pageSize){

        addSubscription(apiStores.quaryMoments(pageNum, pageSize), new ApiCallback<MomentsEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(MomentsEntity model) {
                mvpView.quaryMomentsSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.quaryMomentsFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * pos is only echoed back to delMomentsSuccess, while the request itself carries just
     * momentId. A failure reports the message without pos.
     */
    public void delMoments(String momentId, int pos){

        addSubscription(apiStores.delMoments(momentId), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.delMomentsSuccess(model, pos);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.delMomentsFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The anonymous callback captures position and itemPos and returns both unchanged in
     * praiseMomentsSuccess. A failure reports only the message, so the view cannot tell from it
     * which row failed.
     */
    public void praiseMoments(String moments_id, String praiseUserId, final int position, final int itemPos){

        addSubscription(apiStores.praiseMoments(moments_id, praiseUserId), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.praiseMomentsSuccess(model, position, itemPos);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.praiseMomentsFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * moments_id, content and toUserId are forwarded as given. itemPos comes back to the view with
     * commentMomentsSuccess.
     */
    public void commentMoments(String moments_id, String content, String toUserId, final int itemPos){

        addSubscription(apiStores.commentMoments(moments_id, content, toUserId), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.commentMomentsSuccess(model, itemPos);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.commentMomentsFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Success hands the view only the response, with no position, so the view has to find the
     * removed comment by itself.
     */
    public void delMomentsComment(String moments_id, String commentid){

        addSubscription(apiStores.deleteMomentsComment(moments_id, commentid), new ApiCallback<BaseEntity>(this.mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.delMomentsCommentSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.delMomentsCommentFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The null check lets this run while no view is attached. anchor and commentWidget may be null
     * and pass through as given.
     */
    public void showCommentBox(@Nullable View anchor, int position, String commentText, @Nullable CommentWidget commentWidget){
        if(mvpView != null){
            mvpView.showCommentBox(anchor, position, commentText, commentWidget);
        }
    }

    /**
     * Follows the same relay pattern as showCommentBox, but targets the delete-comment popup.
     */
    public void showDelCommentPop(@Nullable View anchor, int position, String commentText, @Nullable CommentWidget commentWidget){

        if(mvpView != null){
            mvpView.showDelCommentPop(anchor, position, commentText, commentWidget);
        }
    }

    /**
     * Relays the photo list for the row at pos only when a view is attached; no request is made.
     */
    public void setNineLayout(int pos, String momentId, List<String> photolist){
        if(mvpView != null){mvpView.setNineLayout(pos, momentId, photolist);}
    }

    /**
     * Same token request as in ReleaseMomentPresenter; the token entity goes to
     * getUploadTokenSuccess.
     */
    public void getUpLoadToken(int type){

        addSubscription(apiStores.getUpLoadToken(type), new ApiCallback<UpLoadTokenEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UpLoadTokenEntity model) {
                mvpView.getUploadTokenSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getUploadTokenFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * key is forwarded to uploadBackground unchanged, and nothing here requires getUpLoadToken to
     * have run first.
     */
    public void uploadBackground(String key){

        addSubscription(apiStores.uploadBackground(key), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.uploadSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.uploadFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
