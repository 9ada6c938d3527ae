/*
 * Paired success and fail callbacks for sending the old and new codes, changing the mobile number
 * and changing the password; every fail gets only a message string.
 */
package com.dh.journey.view.login;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.register.SendChangePwdCodeEntity;

public interface PhoneValidateView extends BaseView {

    void sendOldCodeSuccess(SendChangePwdCodeEntity baseEntity);
    void sendOldCodeFail(String info);

    void sendNewCodeSuccess(SendChangePwdCodeEntity baseEntity);
    void sendNewCodeFail(String info);

    void changeMobileSuccess(BaseEntity baseEntity);
    void changeMobileFail(String info);

    void changePwdSuccess(BaseEntity baseEntity);
    void changePwdFail(String info);
}
