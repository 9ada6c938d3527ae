/*
 * Reports profile modification results and upload-token retrieval. The token success callback also
 * receives an avatar address string together with the token entity.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;

public interface RegisterDataSetView extends BaseView {

    void motifySuccess(BaseEntity baseEntity);

    void motifyFail(String error);

    void getUploadTokenSuccess(UpLoadTokenEntity uploadTokenEntity, String avatarAddress);

    void getUploadTokenFail(String error);
}
