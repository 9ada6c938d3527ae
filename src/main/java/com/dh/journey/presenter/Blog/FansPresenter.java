/*
 * Loads a page of fans and follows or unfollows a user, reporting to FansView. Each request goes
 * through addSubscription with an ApiCallback built on mCompositeDisposable. Successes call the
 * view's success methods, failures pass the message on, and onFinish is left empty. The follow and
 * unfollow success callbacks also receive the followId that was sent.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.FansEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.FansView;

public class FansPresenter extends BasePresenter<FansView, BlogReq> {

    public FansPresenter(FansView view) {
        attachView(view, BlogReq.class);
    }

    /**
     * Hands the fetched FansEntity for the requested page to the view as is. Page numbering and
     * size are whatever the caller passes.
     */
    public void getFans(int page, int pageSize) {
        addSubscription(apiStores.getFans(page, pageSize), new ApiCallback<FansEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(FansEntity fansEntity) {
                mvpView.getFansSuccess(fansEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getFansFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * followId is final so the callback can capture it. A failure reports only the message, not
     * the id.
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

    /**
     * Mirrors addFollow, but calls cancleFollow on both the request and the view callbacks.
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
}
