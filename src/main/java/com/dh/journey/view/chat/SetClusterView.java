/*
 * Success and failure callbacks for creating a cluster; failure passes only a message.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.chat.AddUserClusterEntity;

public interface SetClusterView extends BaseView {
    void createClusterSuccess(AddUserClusterEntity userEntity);
    void createClusterFail(String info);
}
