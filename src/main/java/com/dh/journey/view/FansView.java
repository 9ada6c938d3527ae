/*
 * Callbacks for a fans list covering loading the list, following and unfollowing. The follow and
 * unfollow success callbacks also carry an id string with the reply.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.FansEntity;

public interface FansView extends BaseView {

    void getFansSuccess(FansEntity fansEntity);
    void getFansFail(String error);
    void addFollowFail(String error);
    void addFollowSuccess(BaseEntity baseEntity, String id);
    void cancleFollowFail(String error);
    void cancleFollowSuccess(BaseEntity baseEntity,String id);
}
