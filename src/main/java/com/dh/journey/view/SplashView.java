/*
 * Receives the MySelf data from a user-token check, or an error string if the check fails.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.entity.MySelf;

public interface SplashView extends BaseView {
    void checkUserToken(MySelf myselfData);

    void checkUserTokenError(String error);
}
