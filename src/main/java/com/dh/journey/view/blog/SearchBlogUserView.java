package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.SearchBlogUserEntity;

/**
 * Callbacks for user search and for following or unfollowing. Their signatures match those in
 * DhBlogNewsView, so one class can implement both interfaces.
 */
public interface SearchBlogUserView extends BaseView {

    /**
     * 查询博客用户  成功
     *
     * @param entity
     */
    void searchBlogUserSuccess(SearchBlogUserEntity entity);

    /**
     * 查询博客用户  失败
     *
     * @param msg
     */
    void searchBlogUserFail(String msg);

    /**
     * 添加关注  成功
     *
     * @param entity
     */
    void addFollowSuccess(BaseEntity entity, String msg);

    /**
     * 添加关注  失败
     *
     * @param msg
     */
    void addFollowFail(String msg);


    /**
     * 取消关注  成功
     *
     * @param entity
     */
    void cancleFollowSuccess(BaseEntity entity, String msg);

    /**
     * 取消关注  失败
     *
     * @param msg
     */
    void cancleFollowFail(String msg);

}
