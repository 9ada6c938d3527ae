/*
 * Callbacks for account entry flows: sending a registration code, registering, logging in by
 * mobile, fetching the current user's MySelf data, sending a password-change code, changing the
 * password by mobile and sending a login code. Each step has a success method that receives its
 * own response entity and a failure method that receives an error string.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.register.ChangePasswordByMobileEntity;
import com.dh.journey.model.register.LoginByMobileEntity;
import com.dh.journey.model.register.RegCodeEntity;
import com.dh.journey.model.register.RegisterEntity;
import com.dh.journey.model.register.SendChangePwdCodeEntity;
import com.dh.journey.model.register.SendLoginCodeEntity;

public interface RegisterView extends BaseView {
    void sendRegCodeSuccess(RegCodeEntity regCodeEntity);

    void sendRegCodeFail(String error);

    void registerSuccess(RegisterEntity registerEntity);

    void registerFail(String error);

    void loginByMobileSuccess(LoginByMobileEntity loginByMobileEntity);

    void loginByMobileFail(String error);

    void getMyselfSuccess(MySelf myselfData);

    void getMyselfFail(String error);

    void sendPwdChangeCodeSuccess(SendChangePwdCodeEntity sendChangePwdCodeEntity);

    void sendPwdChangeCodeFila(String error);

    void changePasswordByMobileSuccess(ChangePasswordByMobileEntity changePasswordByMobileEntity);

    void changePasswordByMobileFail(String error);

    void sendLoginCodeSuccess(SendLoginCodeEntity sendLoginCodeEntity);

    void sendLoginCodeFail(String error);
}
