/*
 * Loads one page of comments through getMyWeiBoComment and registers the request with
 * addSubscription. The MyWeiBoCommentEntity, or the failure message, goes to MessageCommentView.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.blog.MyWeiBoCommentEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.MessageCommentView;

public class MessageCommentPresenter extends BasePresenter<MessageCommentView, BlogReq> {


    public MessageCommentPresenter(MessageCommentView view) {
        attachView(view, BlogReq.class);
    }

    /**
     * token is an int passed as the third argument after pageNo and pageSize. Nothing here checks
     * or derives it, and onFinish does nothing.
     */
    public void getMessageComment(int pageNo, int pageSize, int token) {
        addSubscription(apiStores.getMyWeiBoComment(pageNo, pageSize, token), new ApiCallback<MyWeiBoCommentEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(MyWeiBoCommentEntity myWeiBoCommentEntity) {
                mvpView.getWeiBoCommentSuccess(myWeiBoCommentEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getWeiBoCommentFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
