/*
 * Callbacks for three requests: registration, getting an auth token and getting an auth status.
 * Each has a success taking the typed response and a fail taking a message.
 */
package com.dh.journey.view.login;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.register.GetAliAuthStatus;
import com.dh.journey.model.register.GetAuthTokenEntity;
import com.dh.journey.model.register.RegisterEntity;

public interface IdentityView extends BaseView {
    void registerSuccess(RegisterEntity baseEntity);
    void registerFail(String info);

    void getAuthTokenSuccess(GetAuthTokenEntity baseEntity);
    void getAuthTokenFail(String info);

    void getAliAuthStatusSuccess(GetAliAuthStatus baseEntity);
    void getAliAuthStatusFail(String info);
}
