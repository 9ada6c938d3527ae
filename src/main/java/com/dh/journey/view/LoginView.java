/*
 * Receives the results of a login request and of fetching the current user's MySelf data, each
 * with a failure path that takes an error string.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.entity.MySelf;
import com.dh.journey.model.register.LoginEntity;

public interface LoginView extends BaseView {

    void loginSuccess(LoginEntity loginEntity);

    void loginFail(String error);

    void getMyselfSuccess(MySelf myselfData);

    void getMyselfFail(String error);

}
