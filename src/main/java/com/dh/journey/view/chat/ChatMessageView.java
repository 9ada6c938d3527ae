/*
 * Callbacks that deliver a user's MySelf data or a failure message, plus reMindSuccess, which has
 * no failure counterpart.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.entity.MySelf;

public interface ChatMessageView extends BaseView {

    void getUserDataSuccess(MySelf mySelf);

    void getUserDataFail(String errorMessage);

    void reMindSuccess(BaseEntity baseEntity);
}
