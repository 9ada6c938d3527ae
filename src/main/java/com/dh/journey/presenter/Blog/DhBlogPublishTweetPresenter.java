/*
 * Asks for an upload token and sends a new post, each through addSubscription with an ApiCallback
 * that reports success or failure to DhBlogPublishTweetView. The two requests are separate calls:
 * nothing in this class orders them or chains one to the other. onFinish is empty in both
 * callbacks.
 */
package com.dh.journey.presenter.Blog;

import com.dh.journey.base.BasePresenter;
import com.dh.journey.model.blog.PublishBlogEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;
import com.dh.journey.net.ApiCallback;
import com.dh.journey.net.BlogReq;
import com.dh.journey.view.blog.DhBlogPublishTweetView;

public class DhBlogPublishTweetPresenter extends BasePresenter<DhBlogPublishTweetView, BlogReq> {

    public DhBlogPublishTweetPresenter(DhBlogPublishTweetView view) {
        attachView(view, BlogReq.class);
    }


    /**
     * No path is captured here, unlike the setup presenter's variant, so the view receives only
     * the token entity.
     */
    public void getUpLoadToken(int type) {
        addSubscription(apiStores.getUpLoadToken(type), new ApiCallback<UpLoadTokenEntity>(mCompositeDisposable) {
            @Override
            public void onSuccess(UpLoadTokenEntity upLoadTokenEntity) {
                mvpView.getUploadTokenSuccess(upLoadTokenEntity);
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


    public void publishBlog(String content, String photos, String videos, String voices, String topics, String destination, String isNew, String sysLat) {
        // All eight string arguments go through unchanged and in the same order, isNew and sysLat
        // included as strings. Nothing here validates them or fills in defaults.
        addSubscription(apiStores.publishBlog(content, photos, videos, voices, topics, destination, isNew, sysLat),
                new ApiCallback<PublishBlogEntity>(mCompositeDisposable) {
                    @Override
                    public void onSuccess(PublishBlogEntity publishBlogEntity) {
                        mvpView.publishBlogSuccess(publishBlogEntity);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.publishBlogFail(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
