/*
 * Paired callbacks for loading one's own moments and another user's moments. Both deliver
 * MomentsEntity, and each has its own message-only failure method.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.chat.MomentsEntity;

public interface MyselfMomentView extends BaseView {
    /**
     * 查询自己的朋友圈
     *
     * @param entity
     */
    void quaryMySelfSuccess(MomentsEntity entity);

    void quaryMyselfFail(String msg);


    /**
     * 查询朋友的朋友圈
     *
     * @param entity
     */
    void quaryOtherMomentsSuccess(MomentsEntity entity);

    void quaryOtherMomentsFail(String msg);
}
