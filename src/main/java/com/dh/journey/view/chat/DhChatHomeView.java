/*
 * Callbacks for the chat home screen. They deliver private and group message data, both as
 * PriMsgResponse, along with group info, the blacklist, read confirmations, friend applications,
 * app notices and user integral. Only three requests have failure methods: getDataFail,
 * quaryFriendApplyFail and userIntegralsFail.
 */
package com.dh.journey.view.chat;

import com.dh.journey.base.BaseView;
import com.dh.journey.model.BaseEntity;
import com.dh.journey.model.blog.BlackListEntity;
import com.dh.journey.model.chat.AppNoticeBean;
import com.dh.journey.model.chat.QuaryFriendApplyEntity;
import com.dh.journey.model.entity.primsg.GroupInfoResponse;
import com.dh.journey.model.entity.primsg.PriMsgResponse;

public interface DhChatHomeView extends BaseView {
    /**
     * 获取信息数据
     *
     * @param entity
     */
    void getDataSuccess(PriMsgResponse entity);

    void getDataFail(String msg);

    void getGroupDataSuccess(PriMsgResponse entity);

    /**
     * 获取群信息
     *
     * @param msg
     */
    void getGroupInfo(GroupInfoResponse msg);

    /**
     * Takes the same GroupInfoResponse type as getGroupInfo, so implementers must route results by
     * method name and not by type.
     */
    void getGroupInfomsg(GroupInfoResponse entity);


    void blackListSuccess(BlackListEntity entity);

    void readMesSuccess(BaseEntity entity);

    void readGroupMsgSuccess(BaseEntity entity);

    /**
     * 查询好友申请
     *
     * @param entity
     */
    void quaryFriendApplySuccess(QuaryFriendApplyEntity entity);

    void quaryFriendApplyFail(String msg);


    void AppNoticeSuccess(AppNoticeBean bean);

    void userIntegralSuccess(BaseEntity baseEntity);

    void userIntegralsFail(String msg);
}
