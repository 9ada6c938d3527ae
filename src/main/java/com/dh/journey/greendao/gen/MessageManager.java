package com.dh.journey.greendao.gen;

import android.content.Context;
import android.database.Cursor;

import com.dh.journey.common.Me;
import com.dh.journey.model.chat.ChatList;
import com.dh.journey.model.chat.InsertMesEntity;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.util.ChatMesTransfer;

import java.util.ArrayList;
import java.util.List;

/**
 * Private chat store. Every row belongs to an owner (the local user, ownerId) and a peer (uid);
 * rows of msgType -1 are the time rows shown between messages.
 */
public class MessageManager extends BaseDao<Message> {

    public MessageManager(Context context) {
        super(context);
    }

    /**
     * One row per peer of the current user: the peer's newest row, the peer's profile from USER
     * and the number of unread rows. Peers with no USER row are left out. Newest peer first.
     */
    public List<ChatList> quaryAllChatList() {
        List<ChatList> chatLists = new ArrayList<>();
        String sql = "SELECT t.MSG AS msg, t.MSG_TYPE AS msgtype, t.SENDTIME AS sendtime, t.UID AS uid, " +
                "t.OWNER_ID AS ownerid, u.NICKNAME AS nickname, u.HEADIMAGE AS headimage, " +
                "u.REMARK_NAME AS remarkname, u.USER_NO_DISTURBING AS nodisturbing, " +
                "(SELECT COUNT(*) FROM MESSAGE r WHERE r.OWNER_ID=t.OWNER_ID AND r.UID=t.UID AND r.IS_READ=0) AS unread " +
                "FROM MESSAGE t, USER u WHERE t.OWNER_ID=? AND u.UID=t.UID AND t._id=" +
                "(SELECT m._id FROM MESSAGE m WHERE m.OWNER_ID=t.OWNER_ID AND m.UID=t.UID " +
                "ORDER BY m.SENDTIME DESC, m._id DESC LIMIT 1) ORDER BY t.SENDTIME DESC";
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{String.valueOf(Me.getId())});
        try {
            while (cursor.moveToNext()) {
                ChatList chatList = new ChatList();
                chatList.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                chatList.setMsgType(cursor.getInt(cursor.getColumnIndex("msgtype")));
                chatList.setSendTime(cursor.getLong(cursor.getColumnIndex("sendtime")));
                chatList.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                chatList.setOwnerid(cursor.getString(cursor.getColumnIndex("ownerid")));
                chatList.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
                chatList.setHeadImage(cursor.getString(cursor.getColumnIndex("headimage")));
                chatList.setRemarkName(cursor.getString(cursor.getColumnIndex("remarkname")));
                chatList.setUserNoDisturbing(cursor.getInt(cursor.getColumnIndex("nodisturbing")));
                chatList.setUnReadCount(cursor.getLong(cursor.getColumnIndex("unread")));
                chatLists.add(chatList);
            }
        } finally {
            cursor.close();
        }
        return chatLists;
    }

    /**
     * The current user's row with this msgId, or null.
     */
    public Message quaryByMsgId(long msgId) {
        return daoSession.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.OwnerId.eq(Me.getId()), MessageDao.Properties.MsgId.eq(msgId))
                .limit(1).unique();
    }

    /**
     * All rows of one conversation, time rows included.
     */
    public List<Message> quaryMesById(String uid, String ownerId) {
        return daoSession.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Uid.eq(uid), MessageDao.Properties.OwnerId.eq(ownerId))
                .list();
    }

    /**
     * Rows of the current user's conversation with uid, of the given msgType, whose text contains
     * content. Newest first.
     */
    public List<Message> quaryByContent(String content, String uid, int msgType) {
        return daoSession.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Uid.eq(uid), MessageDao.Properties.OwnerId.eq(Me.getId()),
                        MessageDao.Properties.MsgType.eq(msgType), MessageDao.Properties.Msg.like("%" + content + "%"))
                .orderDesc(MessageDao.Properties.Sendtime)
                .list();
    }

    /**
     * Deletes the current user's whole conversation with uid.
     */
    public void deleteMesByUid(String uid) {
        daoSession.getMessageDao().deleteInTx(quaryMesById(uid, Me.getId()));
    }

    private Message quaryLastMes(String uid, String ownerId) {
        return daoSession.getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Uid.eq(uid), MessageDao.Properties.OwnerId.eq(ownerId))
                .orderDesc(MessageDao.Properties.Sendtime)
                .limit(1).unique();
    }

    /**
     * Stores a message, preceded by a time row when the conversation's last row is more than 180 s
     * older (or there is none). num counts the rows stored: 0, 1 or 2.
     */
    public InsertMesEntity insertChatMes(Message message) {
        InsertMesEntity entity = new InsertMesEntity();
        int num = 0;
        Message oldMes = quaryLastMes(message.getUid(), message.getOwnerId());
        // 距上一条消息超过180时先插入一条时间消息
        if (oldMes == null || message.getSendtime() - oldMes.getSendtime() > 180) {
            Message timeMes = ChatMesTransfer.getTimeMes(message, message.getSendtime() - 1);
            if (insertObj(timeMes)) num++;
        }
        boolean flag = insertObj(message);
        if (flag) num++;
        entity.setInsertSuccess(flag);
        entity.setNum(num);
        return entity;
    }

    /**
     * Call records (types 12 and 13) are stored like any other message.
     */
    public InsertMesEntity insertChatCallMsg(Message message) {
        return insertChatMes(message);
    }
}
