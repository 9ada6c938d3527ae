/*
 * Callback contract for blacklist screens. Success methods receive a BlackListEntity or BaseEntity
 * reply, and getDataFail receives an error message string.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;

public interface BlackListView extends BaseView {

    void showPrivateBlackSuccess(BlackListEntity entity);

    void getDataFail(String error);

    void removeFromSuccess(BaseEntity baseEntity);

    void delUserFromBlackList(BaseEntity baseEntity);

    void blackListSuccess(BlackListEntity entity);

}
