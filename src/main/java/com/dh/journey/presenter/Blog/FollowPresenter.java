/*
 * Loads pages of followed users and adds or removes a follow, calling back into FollowView. The
 * request flow matches FansPresenter (addSubscription with an ApiCallback over
 * mCompositeDisposable and an empty onFinish), but the list comes from getFollow as a
 * FollowEntity. The success callbacks for follow changes also receive the followId.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.FollowEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.FollowView;

public class FollowPresenter extends BasePresenter<FollowView, BlogReq> {

    public FollowPresenter(FollowView view) {
        attachView(view, BlogReq.class);
    }


    /**
     * The view gets the whole FollowEntity for the requested page and pageSize. No merging with
     * earlier pages happens here.
     */
    public void getFollow(int page, int pageSize) {
        addSubscription(apiStores.getFollow(page, pageSize), new ApiCallback<FollowEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(FollowEntity followEntity) {
                mvpView.getFollowSuccess(followEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFollowFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * followId is captured by the anonymous callback, hence final. It is handed back only on
     * success; a failure gives just the message.
     */
    public void cancleFollow(final String followId) {
        addSubscription(apiStores.cancleFollow(followId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.cancleFollowSuccess(baseEntity, followId);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.cancleFollowFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Captures followId the same way as cancleFollow, but goes through addFollow and the view's
     * add callbacks.
     */
    public void addFollow(final String followId) {
        addSubscription(apiStores.addFollow(followId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.addFollowSuccess(baseEntity, followId);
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
}
