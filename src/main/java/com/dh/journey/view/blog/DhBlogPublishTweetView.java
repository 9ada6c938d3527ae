package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.blog.PublishBlogEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;

/**
 * Publishing callbacks. Fetching the upload token has its own success and failure, separate from
 * publishing.
 */
public interface DhBlogPublishTweetView extends BaseView {

    /**
     * 获取七牛云token 成功
     */
    void getUploadTokenSuccess(UpLoadTokenEntity upLoadTokenEntity);

    /**
     * 获取七牛云token 失败
     *
     * @param msg
     */
    void getUploadTokenFail(String msg);

    /**
     * 发布博客 成功
     */
    void publishBlogSuccess(PublishBlogEntity publishBlogEntity);

    /**
     * 发布博客 失败
     * @param msg
     */
    void publishBlogFail(String msg);
}
