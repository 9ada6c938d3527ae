/*
 * Hands a screen either the PriMsgResponse result or an error string when the request fails.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.entity.primsg.PriMsgResponse;

/**
 * 私信
 */
public interface MessageView extends BaseView {

    void getDataSuccess(PriMsgResponse priMsgResponse);

    void getDataFail(String error);
}
