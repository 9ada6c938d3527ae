/*
 * Result pair for handling an application: success passes a BaseEntity, and failure passes a
 * message.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

public interface ApplerHomePagerView extends BaseView {
    void dealApplySuccess(BaseEntity baseEntity);
    void dealApplyFail(String msg);
}
