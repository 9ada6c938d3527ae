package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

/**
 * Callbacks for editing the personal profile; success passes a URL string along with the entity.
 */
public interface ChangePersonalView extends BaseView {

    /**
     * 修改个人资料  成功
     *
     * @param entity
     */
    void motifySuccess(BaseEntity entity, String URL);

    /**
     * 修改个人资料  失败
     *
     * @param msg
     */
    void motifyFail(String msg);
}
