/*
 * Delivers the user's groups as a GroupListEntity, or a failure message.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.chat.GroupListEntity;

public interface FlockListView extends BaseView {
    void getUserGroups(GroupListEntity entity);

    void getFail(String msg);
}
