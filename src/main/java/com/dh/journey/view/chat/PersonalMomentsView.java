/*
 * One callback pair for loading moments: success delivers a MomentsEntity, and failure delivers a
 * message.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.chat.MomentsEntity;

public interface PersonalMomentsView extends BaseView {
    /**
     * 查询朋友圈
     *
     * @param entity
     */
    void getMomentsSuccess(MomentsEntity entity);

    void getMomentsFail(String msg);
}
