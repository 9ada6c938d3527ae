/*
 * Success and fail callbacks for updating an address selection; fail gets only a message.
 */
package com.dh.journey.view.user;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

public interface AddressSelectView extends BaseView {
    void updateAddressSelectSuccess(BaseEntity baseEntity);
    void updateAddressSelectFail(String info);
}
