package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.CheckFriendsEntity;

/**
 * Callbacks for the moments detail view. Delete and comment successes pass a position. Praise
 * passes two ints, pos and pos1. Deleting a comment passes no position.
 */
public interface MomentsDetialView extends BaseView {

    /**
     * 删除朋友圈  成功
     *
     * @param entity
     */
    void delMomentsSuccess(BaseEntity entity, int pos);

    /**
     * 删除朋友圈  失败
     *
     * @param msg
     */
    void delMomentsFail(String msg);


    /**
     * 删除朋友圈评论  成功
     *
     * @param entity
     */
    void delMomentsCommentSuccess(BaseEntity entity);

    /**
     * 删除朋友圈评论  失败
     *
     * @param msg
     */
    void delMomentsCommentFail(String msg);


    /**
     * 点赞  成功
     *
     * @param entity
     */
    void praiseMomentsSuccess(BaseEntity entity, int pos, int pos1);

    /**
     * 点赞  失败
     *
     * @param msg
     */
    void praiseMomentsFail(String msg);


    /**
     * 评论  成功
     *
     * @param entity
     */
    void commentMomentsSuccess(BaseEntity entity, int pos);

    /**
     * 评论  失败
     *
     * @param msg
     */
    void commentMomentsFail(String msg);

    /**
     * 查询朋友间权限
     *
     * @param entity
     */
    void checkFriensSuccess(CheckFriendsEntity entity);

    /**
     * 查询朋友间权限
     *
     * @param msg
     */
    void checkFirensFail(String msg);

}
