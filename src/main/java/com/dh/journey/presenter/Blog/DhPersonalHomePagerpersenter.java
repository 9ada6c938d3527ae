/*
 * Loads one page of a user's posts, likes a post and forwards a post, passing each result to
 * DhPersonalHomePagerView. Each method wraps its apiStores call in an ApiCallback given
 * mCompositeDisposable and registers it with addSubscription. Success and failure go to paired
 * view methods, and onFinish is empty. No state is kept between calls, so the caller passes the
 * page number each time.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.DhPersonalHomePagerView;

public class DhPersonalHomePagerpersenter extends BasePresenter<DhPersonalHomePagerView, BlogReq> {

    public DhPersonalHomePagerpersenter(DhPersonalHomePagerView view) {
        attachView(view, BlogReq.class);
    }

    /**
     * page and pageSize go straight to getPersonalBlog for the user named by accessId. The whole
     * ListBlogEntity reaches the view without trimming or merging with earlier pages.
     */
    public void getBlogList(String accessId, int page, final int pageSize) {
        addSubscription(apiStores.getPersonalBlog(accessId, page, pageSize), new ApiCallback<ListBlogEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ListBlogEntity listBlogEntity) {
                mvpView.getBlogListSuccess(listBlogEntity);
            }

            @Override
            public void onFailure(String msg) {
                mvpView.getBlogListFail(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Neither view callback receives blogId, only the BaseEntity or the failure message.
     */
    public void praiseBlog(String blogId) {
        addSubscription(apiStores.praiseBlog(blogId), new ApiCallback<BaseEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                mvpView.praiseBlogSuccess(baseEntity);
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
     * isNew is a boolean here, while publishBlog takes it as a string. Success goes to
     * forwardBlogSuccess with the returned ForwarBlogEntity.
     */
    public void forwarBlog(String topics, String voices, boolean isNew) {
        addSubscription(apiStores.forwarBlog(topics, voices, isNew), new ApiCallback<ForwarBlogEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(ForwarBlogEntity forwarBlogEntity) {
                mvpView.forwardBlogSuccess(forwarBlogEntity);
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
