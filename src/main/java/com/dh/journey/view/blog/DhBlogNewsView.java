/*
 * Callback contract through which a blog list screen receives the results of its requests. These
 * cover the blog list, blacklist, search, image info, blacklist removal, forwarding, praising,
 * blog removal, and following or unfollowing. Each of the ten operations has a success and a
 * failure method, and every failure method receives only a String message. Some success methods
 * also carry a String message or, for removeBlogSuccess, an int pos next to the entity, so
 * implementers should not assume one signature shape.
 */
package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.model.blog.ForwarBlogEntity;
import com.dh.journey.model.blog.ListBlogEntity;
import com.dh.journey.model.blog.QiqiuImageEntity;

/**
 * The list load and the search both deliver a ListBlogEntity, so one implementation can feed the
 * same list from either path.
 */
public interface DhBlogNewsView extends BaseView {

    /**
     * 获取博客列表 成功
     */
    void getListBlogSuccess(ListBlogEntity entity);

    /**
     * 获取博客列表 失败
     *
     * @param msg
     */
    void getListBlogFail(String msg);


    /**
     * 获取黑名单列表 成功
     */
    void blackListSuccess(BlackListEntity entity);

    /**
     * 获取黑名单列表 失败
     */
    void getblackListFail(String msg);


    /**
     * 搜索博客 成功
     */
    void searchBlogSuccess(ListBlogEntity entity);

    /**
     * 搜索博客 失败
     */
    void searchBlogFail(String msg);


    /**
     * 七牛图片信息 成功
     */
    void getImageInfoByQiiuSuccess(QiqiuImageEntity qiniuImages, String msg);

    /**
     * 七牛图片信息 失败
     */
    void getImageInfoByQiiuFail(String msg);

    /**
     * 移除黑名单 成功
     */
    void removeBlackSuccess(BaseEntity entity);

    /**
     * 移除黑名单 失败
     */
    void removeBlackFail(String msg);

    /**
     * 转发到自己的信息圈
     */
    void forwardBlogSuccess(ForwarBlogEntity entity);

    /**
     * 转发到自己的信息圈
     */
    void forwardBlogFail(String msg);

    /**
     * 点赞
     */
    void praiseBlogSuccess(BaseEntity entity, String msg);

    /**
     * 点赞
     */
    void praiseBlogFail(String msg);

    /**
     * 删除博客
     */
    void removeBlogSuccess(BaseEntity entity, int pos);

    /**
     * 删除博客
     */
    void removeBlogFail(String msg);

    /**
     * 取消关注
     */
    void cancleFollowSuccess(BaseEntity entity, String msg);

    /**
     * 取消关注
     */
    void cancleFollowFail(String msg);

    /**
     * 添加关注
     */
    void addFollowSuccess(BaseEntity entity, String msg);

    /**
     * 添加关注
     */
    void addFollowFail(String msg);

}
