/*
 * Callbacks for loading the full time message list: one success with the entity, one generic
 * failure.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.chat.TimeListAllEntity;

public interface TimeMsgListView extends BaseView {

    void Fail(String errorInfo );
    void timeAllSuccess(TimeListAllEntity entity);

}
