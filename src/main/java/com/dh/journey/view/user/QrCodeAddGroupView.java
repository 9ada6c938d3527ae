/*
 * Success and fail callbacks for joining a group through a QR code.
 */
package com.dh.journey.view.user;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

public interface QrCodeAddGroupView extends BaseView {

    void addGroupByQrCodeSuccess(BaseEntity baseEntity);
    void addGroupByQrCodeFail(String info);

}
