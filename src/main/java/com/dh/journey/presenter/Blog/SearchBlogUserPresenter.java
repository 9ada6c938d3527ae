/*
 * Searches users and follows or unfollows them through BlogReq, forwarding each result to
 * SearchBlogUserView. The follow calls pass the target id back to the view together with the
 * result, so the view can update the matching entry without keeping track of which request is
 * pending.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.SearchBlogUserEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.SearchBlogUserView;

public class SearchBlogUserPresenter extends BasePresenter<SearchBlogUserView, BlogReq> {
    public SearchBlogUserPresenter(SearchBlogUserView mSearchBlogUserView) {
        attachView(mSearchBlogUserView, BlogReq.class);
    }

    /**
     * key, p and ps are forwarded unchanged. No paging state is kept here, so the caller decides
     * what to request next.
     */
    public void searchBlogUser(String key, int p, int ps) {
        addSubscription(apiStores.searchBlogUser(key, p, ps), new ApiCallback<SearchBlogUserEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(SearchBlogUserEntity model) {
                mvpView.searchBlogUserSuccess(model);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.searchBlogUserFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void addFollow(String followId){
        addSubscription(apiStores.addFollow(followId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                // followId is echoed back so the view knows which user the reply refers to when
                // several follow requests overlap.
                mvpView.addFollowSuccess(model, followId);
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

    public void cancleFollow(String followId) {
        // Mirrors addFollow. The id is passed back with the result so the view can reset that
        // user's follow state.
        addSubscription(apiStores.cancleFollow(followId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity model) {
                mvpView.cancleFollowSuccess(model, followId);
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
