/*
 * Delivers the loaded MessageReListEntity, or an error string when loading it fails.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.blog.MessageReListEntity;

public interface MessageRepostView extends BaseView{
    void getMessageReportListSuccess(MessageReListEntity messageReListEntity);
    void getMessageReportListFail(String error);
}
