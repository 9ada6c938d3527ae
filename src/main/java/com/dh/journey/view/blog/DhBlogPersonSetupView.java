package com.dh.journey.view.blog;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;

/**
 * Callbacks for the upload token, profile edit and logout. Unlike
 * ChangePersonalView.motifySuccess, this motifySuccess takes no URL.
 */
public interface DhBlogPersonSetupView extends BaseView {

    /**
     * 获取七牛上传token 成功
     *
     * @param entity
     */
    void getUploadTokenSuccess(UpLoadTokenEntity entity, String msg);

    /**
     * 失败
     */
    void getUploadTokenFail(String msg);

    /**
     * 修改资料 成功
     *
     * @param entity
     */
    void motifySuccess(BaseEntity entity);

    /**
     * 修改资料 失败
     *
     * @param msg
     */
    void motifyFail(String msg);


    /**
     * 退出登陆
     *
     * @param entity
     */
    void logoutSuccess(BaseEntity entity);

    /**
     * 退出登陆 失败
     *
     * @param msg
     */
    void logoutFail(String msg);
}
