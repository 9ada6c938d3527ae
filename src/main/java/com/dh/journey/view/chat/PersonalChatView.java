/*
 * Callbacks for a one-to-one chat screen. They cover message history, sends, read confirmations,
 * time messages, pushes, user integral, and real-time call checks and calls. Most operations
 * report failure through their own message-only method. sendTimeMsgSuccess, readedMsgFri and
 * sendMsgSuccess have no failure counterpart, and sendMsgSuccess also receives a String id with
 * the ChatMessage.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.entity.primsg.ChatMessage;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.model.entity.primsg.SendMsgResponse;
import com.dh.journey.ui.activity.rtc.CallBean;
import com.dh.journey.ui.activity.rtc.RTCAuthInfo;

public interface PersonalChatView extends BaseView {
    /**
     * 获取信息数据
     *
     * @param entity
     */
    void getDataSuccess(PriMsgResponse entity);

    void getDataFail(String msg);

    /**
     * 提交要回复的信息
     *
     * @param entity
     */
    void sendMesSuccess(SendMsgResponse entity);

    /**
     * Card sends fail through this method, apart from sendMesFail, but there is no card-specific
     * success method.
     */
    void sendCardMesFail(String msg);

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


    /***
     * 发送时间
     * @param baseEntitys
     */
    void sendTimeMsgSuccess(BaseEntity baseEntitys);



    /***
     * 推送好友已读
     */
    void readedMsgFri(RecallGroupMsgEntity entity);

    /**
     * Image send failures have their own method, separate from sendMesFail.
     */
    void sendMesImageFail(String msg);

    /***
     * 对方推送
     * @param id
     */
    void sendMsgSuccess(ChatMessage chatMessage, String id);

    void userIntegralSuccess(BaseEntity baseEntity);

    void userIntegralsFail(String msg);

    /**
     * The call check delivers RTCAuthInfo, and the call itself delivers a CallBean; each has a
     * message-only failure method.
     */
    void rtcCheckSuccess(RTCAuthInfo authInfo);

    void rtcCheckFail(String msg);

    void rtcCallSuccess(CallBean callBean);

    void rtcCallvoiceFail(String msg);
}
