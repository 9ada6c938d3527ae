package com.dh.journey.greendao.gen;

import android.content.Context;
import android.database.Cursor;

import com.dh.journey.common.Me;
import com.dh.journey.model.chat.ChatList;
import com.dh.journey.model.chat.GroupMessageDeials;
import com.dh.journey.model.chat.InsertMesEntity;
import com.dh.journey.model.greendao.GroupMessage;
import com.dh.journey.model.greendao.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chat store. Every row belongs to an owner (the local user, ownerId) and a group
 * (groupId); rows of msgType -1 with mespos 1 are the time rows shown between messages. Screens
 * read rows as GroupMessageDeials, built here from SQL.
 */
public class GroupMessageManager extends BaseDao<GroupMessage> {

    private static final String DEIALS_COLUMNS = "_id, MSG_ID, UID, MSG, SENDTIME, RELATION, MSG_TYPE, " +
            "OWNER_ID, JUMP, EXT_MSG, MESPOS, IS_READ, DURATION, EXT_OBJ, GROUP_ID, NICKNAME, HEADIMAGE";

    public GroupMessageManager(Context context) {
        super(context);
    }

    /**
     * Copies the current nickname and head image of each sender from GROUP_USER into the group's
     * stored rows, so the chat shows the members' present profiles.
     */
    public void notifiGroupMessage(String groupId, String ownerId) {
        daoSession.getDatabase().execSQL("UPDATE GROUP_MESSAGE SET " +
                "NICKNAME=(SELECT u.NICKNAME FROM GROUP_USER u WHERE u.UID=GROUP_MESSAGE.UID), " +
                "HEADIMAGE=(SELECT u.HEADIMAGE FROM GROUP_USER u WHERE u.UID=GROUP_MESSAGE.UID) " +
                "WHERE GROUP_ID=? AND OWNER_ID=? AND MSG_TYPE<>-1 AND UID IN (SELECT UID FROM GROUP_USER)",
                new Object[]{groupId, ownerId});
    }

    /**
     * One row per group of the current user: the group's newest row, the group from LIST_GROUP and
     * the number of unread rows. groupUsername is the sender's nickname, left null for the current
     * user's own messages. Groups with no LIST_GROUP row are left out. Newest group first.
     */
    public List<ChatList> quaryAllGroupList() {
        List<ChatList> chatLists = new ArrayList<>();
        String sql = "SELECT t.MSG AS msg, t.MSG_TYPE AS msgtype, t.SENDTIME AS sendtime, t.UID AS uid, " +
                "t.OWNER_ID AS ownerid, t.GROUP_ID AS groupid, t.NICKNAME AS username, g.NAME AS name, " +
                "g.LOGO AS logo, g.GROUP_NO_DISTURBING AS nodisturbing, g.USER_COUNT AS usercount, " +
                "g.LOGOBIT AS logobit, " +
                "(SELECT COUNT(*) FROM GROUP_MESSAGE r WHERE r.OWNER_ID=t.OWNER_ID AND r.GROUP_ID=t.GROUP_ID AND r.IS_READ=0) AS unread " +
                "FROM GROUP_MESSAGE t, LIST_GROUP g WHERE t.OWNER_ID=? AND g.GROUP_ID=t.GROUP_ID AND t._id=" +
                "(SELECT m._id FROM GROUP_MESSAGE m WHERE m.OWNER_ID=t.OWNER_ID AND m.GROUP_ID=t.GROUP_ID " +
                "ORDER BY m.SENDTIME DESC, m._id DESC LIMIT 1) ORDER BY t.SENDTIME DESC";
        String me = String.valueOf(Me.getId());
        Cursor cursor = daoSession.getDatabase().rawQuery(sql, new String[]{me});
        try {
            while (cursor.moveToNext()) {
                ChatList chatList = new ChatList();
                chatList.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                chatList.setMsgType(cursor.getInt(cursor.getColumnIndex("msgtype")));
                chatList.setSendTime(cursor.getLong(cursor.getColumnIndex("sendtime")));
                chatList.setOwnerid(cursor.getString(cursor.getColumnIndex("ownerid")));
                chatList.setGroupid(cursor.getString(cursor.getColumnIndex("groupid")));
                chatList.setNickName(cursor.getString(cursor.getColumnIndex("name")));
                chatList.setHeadImage(cursor.getString(cursor.getColumnIndex("logo")));
                chatList.setUserNoDisturbing(cursor.getInt(cursor.getColumnIndex("nodisturbing")));
                chatList.setUserCount(cursor.getInt(cursor.getColumnIndex("usercount")));
                chatList.setGroupLogoBit(cursor.getString(cursor.getColumnIndex("logobit")));
                chatList.setUnReadCount(cursor.getLong(cursor.getColumnIndex("unread")));
                if (!me.equals(cursor.getString(cursor.getColumnIndex("uid")))) {
                    chatList.setGroupUsername(cursor.getString(cursor.getColumnIndex("username")));
                }
                chatLists.add(chatList);
            }
        } finally {
            cursor.close();
        }
        return chatLists;
    }

    /**
     * One page of a group's rows, newest first: offset rows are skipped and at most limit
     * returned.
     */
    public List<GroupMessageDeials> quaryMesByUid(String groupId, String ownerId, int offset, int limit) {
        return quaryDeials("GROUP_ID=? AND OWNER_ID=? ORDER BY SENDTIME DESC, _id DESC LIMIT ? OFFSET ?",
                groupId, ownerId, String.valueOf(limit), String.valueOf(offset));
    }

    /**
     * All rows of a group, time rows included.
     */
    public List<GroupMessageDeials> quaryMesByGroupId(String groupId, String ownerId) {
        return quaryDeials("GROUP_ID=? AND OWNER_ID=?", groupId, ownerId);
    }

    public List<GroupMessageDeials> quaryUnReadMesByGroupId(String groupId, String ownerId) {
        return quaryDeials("GROUP_ID=? AND OWNER_ID=? AND IS_READ=0", groupId, ownerId);
    }

    /**
     * Rows of the given msgType whose text contains content, newest first.
     */
    public List<GroupMessageDeials> quaryMesByMsgType(String groupId, String ownerId, int msgType, String content) {
        return quaryDeials("GROUP_ID=? AND OWNER_ID=? AND MSG_TYPE=? AND MSG LIKE ? ORDER BY SENDTIME DESC, _id DESC",
                groupId, ownerId, String.valueOf(msgType), "%" + content + "%");
    }

    /**
     * The row with this key, or null.
     */
    public GroupMessageDeials quaryMsgbyIdSql(Long id) {
        List<GroupMessageDeials> list = quaryDeials("_id=?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public GroupMessage quaryMsgbyId(Long id) {
        return daoSession.getGroupMessageDao().load(id);
    }

    /**
     * The owner's row of this group with this msgId, or null.
     */
    public GroupMessage quaryByMsgId(String groupId, String ownerId, long msgId) {
        return daoSession.getGroupMessageDao().queryBuilder()
                .where(GroupMessageDao.Properties.GroupId.eq(groupId), GroupMessageDao.Properties.OwnerId.eq(ownerId),
                        GroupMessageDao.Properties.MsgId.eq(msgId))
                .limit(1).unique();
    }

    /**
     * The owner's row with this msgId, or null. Its caller stores a fetched message only when
     * this is null, so a row that an open group chat has already marked read counts too.
     */
    public GroupMessage quaryUnReadMesByGroupMsgId(long msgId, String ownerId) {
        return daoSession.getGroupMessageDao().queryBuilder()
                .where(GroupMessageDao.Properties.MsgId.eq(msgId), GroupMessageDao.Properties.OwnerId.eq(ownerId))
                .limit(1).unique();
    }

    /**
     * Stores a message, preceded by a time row when the group's last row is more than 180 s older
     * (or there is none). num counts the rows stored: 0, 1 or 2.
     */
    public InsertMesEntity insertGroupMes(GroupMessage message) {
        InsertMesEntity entity = new InsertMesEntity();
        int num = 0;
        GroupMessage oldMes = daoSession.getGroupMessageDao().queryBuilder()
                .where(GroupMessageDao.Properties.GroupId.eq(message.getGroupId()),
                        GroupMessageDao.Properties.OwnerId.eq(message.getOwnerId()))
                .orderDesc(GroupMessageDao.Properties.Sendtime)
                .limit(1).unique();
        if (oldMes == null || message.getSendtime() - oldMes.getSendtime() > 180) {
            if (insertObj(getTimeMes(message, message.getSendtime() - 1))) num++;
        }
        boolean flag = insertObj(message);
        if (flag) num++;
        entity.setInsertSuccess(flag);
        entity.setNum(num);
        return entity;
    }

    /**
     * A centered, already read row of msgType -1 whose msg is the time, e.g. "1700000000".
     */
    private GroupMessage getTimeMes(GroupMessage message, long sendTime) {
        GroupMessage timeMes = new GroupMessage();
        timeMes.setMespos(Message.MSG_POS_MID);
        timeMes.setMsgType(-1);
        timeMes.setIsRead(1);
        timeMes.setUid(message.getUid());
        timeMes.setOwnerId(message.getOwnerId());
        timeMes.setGroupId(message.getGroupId());
        timeMes.setSendtime(sendTime);
        timeMes.setMsg(String.valueOf(sendTime));
        return timeMes;
    }

    private List<GroupMessageDeials> quaryDeials(String where, String... args) {
        List<GroupMessageDeials> list = new ArrayList<>();
        Cursor cursor = daoSession.getDatabase().rawQuery("SELECT " + DEIALS_COLUMNS + " FROM GROUP_MESSAGE WHERE " + where, args);
        try {
            while (cursor.moveToNext()) {
                GroupMessageDeials deials = new GroupMessageDeials();
                deials.setId(cursor.getLong(0));
                deials.setMsgId(cursor.getLong(1));
                deials.setUid(cursor.getString(2));
                deials.setMsg(cursor.getString(3));
                deials.setSendtime(cursor.getLong(4));
                deials.setRelation(cursor.getInt(5));
                deials.setMsgType(cursor.getInt(6));
                deials.setOwnerId(cursor.getString(7));
                deials.setJump(cursor.getInt(8));
                deials.setExtMsg(cursor.getString(9));
                deials.setMespos(cursor.getInt(10));
                deials.setIsRead(cursor.getInt(11));
                deials.setDuration(cursor.getLong(12));
                deials.setExtObj(cursor.getString(13));
                deials.setGroupId(cursor.getString(14));
                deials.setNickname(cursor.getString(15));
                deials.setHeadimage(cursor.getString(16));
                list.add(deials);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
