/*
 * Callbacks for message reminder settings, with one success and failure pair per switch: new fans,
 * comments, mobile, private, messages and mentions. Every success receives a BaseEntity reply and
 * every failure an error string, so each setting reports its result independently.
 */
package com.dh.journey.view;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;

public interface MessageSetView extends BaseView{

    void setCanNewFansRemindSuccess(BaseEntity baseEntity);

    void setCanNewFansRemindFail(String error);

    void setCanCommentRemindSuccess(BaseEntity baseEntity);

    void setCanCommentRemindFail(String error);

    void setCanmobileRemindSuccess(BaseEntity baseEntity);

    void setCanmobileRemindFail(String error);

    void setPrivateRemindSuccess(BaseEntity baseEntity);

    void setPrivateRemindFail(String error);
    void setCanMessageRemindSuccess(BaseEntity baseEntity);

    void setCanMessageRemindFail(String error);
    void setCanMentionRemindSuccess(BaseEntity baseEntity);

    void setCanMentionRemindFail(String error);
}
