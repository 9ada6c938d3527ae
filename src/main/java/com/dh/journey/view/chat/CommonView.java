/*
 * getCommonList delivers a GroupListEntity, and onFailed delivers a failure message.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.chat.GroupListEntity;

public interface CommonView extends BaseView {

    void getCommonList(GroupListEntity groups);
    void onFailed(String msg);

}
