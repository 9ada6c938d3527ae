package com.dh.journey.view.blog;

import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.entity.primsg.ChatMessage;
import com.dh.journey.model.entity.primsg.SendMsgResponse;

/**
 * This interface does not extend BaseView, unlike most views here, so implementers inherit nothing
 * from it. It covers sending, read receipts and pushed messages.
 */
public interface PrivateMessageView {
    /**
     * 提交要回复的信息
     *
     * @param entity
     */
    void sendMesSuccess(SendMsgResponse entity);

    /**
     * 提交要回复的信息失败
     *
     * @param msg
     */
    void sendMesFail(String msg);

    /**
     * 提交已读信息
     *
     * @param entity
     */
    void readMesSuccess(BaseEntity entity);

    /**
     * 提交已读信息失败
     *
     * @param msg
     */
    void readMesFail(String msg);

    /**
     * 推送给好友的信息
     *
     * @param entity
     */
    void readedMsgFri(RecallGroupMsgEntity entity);

    /**
     * 推送给自己的信息
     *
     * @param entity
     */
    void sendMsgSuccess(ChatMessage entity);


}
