/*
 * Callbacks that report the outcome of publishing a moment and of fetching an upload token, each
 * as a success and a fail method.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.UpLoadTokenEntity;

public interface ReleaseMomentsView extends BaseView {
    void releaseMomentSuccess(BaseEntity baseEntity);
    void releaseMomentFail(String info);

    void getUploadTokenSuccess(UpLoadTokenEntity baseEntity);
    void getUploadTokenFail(String info);
}
