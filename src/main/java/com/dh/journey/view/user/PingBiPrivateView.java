/*
 * Two success-and-fail callback pairs: one for updating the moments-saved setting, one for the
 * temporary add update.
 */
package com.dh.journey.view.user;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

public interface PingBiPrivateView extends BaseView {

    void updateMomentsSavedSuccess(BaseEntity baseEntity);
    void updateMomentsSavedFail(String info);

    void updateTemporaryAddSuccess(BaseEntity baseEntity);
    void updateTemporaryAddFail(String info);
}
