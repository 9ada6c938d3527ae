package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

/**
 * Callbacks for editing a remark and changing the phone number. Only the remark success also
 * passes a msg string.
 */
public interface SetRemarksView extends BaseView {

    /**
     * 修改备注  成功
     *
     * @param entity
     */
    void addRemarksSuccess(BaseEntity entity, String msg);

    /**
     * 修改备注  失败
     *
     * @param msg
     */
    void addRemarksFail(String msg);

    /**
     * 修改手机号  成功
     *
     * @param entity
     */
    void updatePhoneSuccess(BaseEntity entity);

    /**
     * 修改手机号 失败
     *
     * @param msg
     */
    void updatePhoneFail(String msg);
}
