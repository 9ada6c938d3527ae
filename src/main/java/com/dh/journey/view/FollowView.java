/*
 * Callbacks for a follow list with the same shape as FansView. Loading delivers a FollowEntity,
 * and follow or unfollow results arrive paired with an id string. Each has an error-string
 * counterpart.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.FollowEntity;

public interface FollowView extends BaseView {
    void getFollowSuccess(FollowEntity followEntity);

    void getFollowFail(String error);

    void addFollowFail(String error);

    void addFollowSuccess(BaseEntity baseEntity, String id);

    void cancleFollowFail(String error);

    void cancleFollowSuccess(BaseEntity baseEntity, String id);
}
