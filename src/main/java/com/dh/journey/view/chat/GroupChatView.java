/*
 * Callbacks for a group chat screen. They cover group info, text, time, card, image, video and
 * location sends, incoming pushes, user lookup and read confirmations. Failures arrive as plain
 * messages through sengGroupFail, sengGroupCardFail, getFail and getImageFail; the other callbacks
 * have no dedicated failure method.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.UserEntity;
import com.dh.journey.model.chat.RecallGroupMsgEntity;
import com.dh.journey.model.entity.primsg.ChatGroupMessage;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.model.entity.primsg.GroupMultMsgResponse;
import com.dh.journey.model.entity.primsg.PriMsgResponse;
import com.dh.journey.model.entity.primsg.SendGroupMsgResponse;

public interface GroupChatView extends BaseView {

    void getGroupInfo(GroupInfoResponse entity);

    void sendTimeMsgSuccess(BaseEntity baseEntity);

    /****
     * 发送消息
     * @param baseEntity
     */
    void sendGroupSuccess(BaseEntity baseEntity);

    /****
     * 发送失败
     * @param msg
     */
    void sengGroupFail(String msg);

    void sendMsgSuccess(ChatGroupMessage chatGroupMessage);

    /**
     * Overloads sendGroupSuccess(BaseEntity). Java binds a call by the argument's static type, so
     * a value declared as SendGroupMsgResponse lands here and one declared as BaseEntity lands in
     * the other overload.
     */
    void sendGroupSuccess(SendGroupMsgResponse groupMsgResponse);

    /**
     * 推送群名片失败
     *
     * @param baseEntity
     */
    void sengGroupCardFail(String baseEntity);

    /**
     * The method has the same name as its parameter type. This is legal because Java keeps method
     * names and type names in separate namespaces.
     */
    void PriMsgResponse(PriMsgResponse response);

    void getFail(String msg);

    /**
     * 查询更多用户信息
     *
     * @param entity
     */
    void getGroupUser(UserEntity entity);

    /***
     * 推送已读给好友
     * @param entity
     */
    void recallGroupMsg(RecallGroupMsgEntity entity);

    /***
     * 已读
     * @param baseEntity
     */
    void readGroupMsgSuccess(BaseEntity baseEntity);



    void getImageFail(String msg);


    /**
     * Video, image and location sends all deliver GroupMultMsgResponse, so each result is told
     * apart only by which of these three methods is called.
     */
    void sendVideoMsgGroup(GroupMultMsgResponse response);
    void sendImageMsgGroup(GroupMultMsgResponse response);
    void sendGroupLocationSuccess(GroupMultMsgResponse response);
}
