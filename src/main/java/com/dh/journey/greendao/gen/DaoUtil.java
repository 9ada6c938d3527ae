/*
 * Wraps the greenDAO session held by the DaoManager singleton with query and write helpers for
 * chat messages, users, list groups and group-concern users. Every helper fetches the session from
 * mManager on each call, so the constructor's init call must have run first. Message storage goes
 * through insertMes, which asks quaryLastMes and quaryExistMsg whether to add a time marker row
 * and whether to drop an older copy before writing. Most helpers let exceptions reach the caller;
 * quaryAllChatList instead prints them and returns whatever rows it has collected.
 */
package com.dh.journey.greendao.gen;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.dh.journey.common.Me;
import com.dh.journey.model.chat.ChatList;
import com.dh.journey.model.chat.InsertMesEntity;
import com.dh.journey.model.greendao.BlogMessage;
import com.dh.journey.model.greendao.GroupConcernUser;
import com.dh.journey.model.greendao.GroupUser;
import com.dh.journey.model.greendao.ListGroup;
import com.dh.journey.model.greendao.Message;
import com.dh.journey.model.greendao.User;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

public class DaoUtil {

    private static final String TAG = "DaoUtil";

    private DaoManager mManager;

    AbstractDao dao;

    /**
     * Each instance calls init on the shared DaoManager with the given context, and all other
     * methods here read the session through mManager.
     */
    public DaoUtil(Context context) {
        Log.d("DAOUtil", "init");
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }


    /**
     * Stores message in its uid/ownerId conversation. It first adds a time marker when the
     * conversation has no stored row, or when the new sendtime is more than 180 past the newest
     * stored one. Example: newest at 1000 and new at 1200 is a gap of 200, so a marker with
     * sendtime 1199 is written; new at 1150 is a gap of 150 and adds none. num counts the
     * insertOrReplace calls, at most two, whose returned value is not 1.
     */
    public InsertMesEntity insertMes(Message message) {
        InsertMesEntity insertMesEntity = new InsertMesEntity();
        boolean insertSuccess = false;
        int num = 0;
        try {
            //先判斷是否插入時間消息
            Message msg = quaryLastMes(message.getUid(), message.getOwnerId());
            if (msg == null) {
                // Placing the marker one unit earlier makes it sort as older than the message in
                // the descending sendtime order used by quaryLastMes and quaryMesByUid.
                msg = getTimeMes(message, message.getSendtime() - 1);
                insertSuccess = mManager.getDaoSession().getMessageDao().insertOrReplace(msg) == 1;
                if (!insertSuccess) {
                    num++;
                }
            } else {
                // The gap is measured against the newest stored row, which may itself be an
                // earlier marker.
                if (message.getSendtime() - msg.getSendtime() > 180) {
                    msg = getTimeMes(message, message.getSendtime() - 1);
                    insertSuccess = mManager.getDaoSession().getMessageDao().insertOrReplace(msg) == 1;
                    if (!insertSuccess) {
                        num++;
                    }
                }
            }
            // A stored row with the same msgId is deleted first, so the new copy takes its place
            // instead of sitting beside it; quaryExistMsg throws if several rows share that msgId.
            Message mesExist = quaryExistMsg(message.getMsgId());
            if (mesExist != null) {
                mManager.getDaoSession().getMessageDao().delete(mesExist);
            }
            insertSuccess = mManager.getDaoSession().getMessageDao().insertOrReplace(message) == 1;
            if (!insertSuccess) {
                num++;
            }
            // The flag receives true when the final insertOrReplace returned something other than
            // 1, the same test that onlyInsertMes and the User and ListGroup insert methods
            // return.
            insertMesEntity.setInsertSuccess(!insertSuccess);
            insertMesEntity.setNum(num);
            return insertMesEntity;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Writes message directly, without insertMes's marker and same-msgId handling; returns true
     * when insertOrReplace returned a value other than 1.
     */
    public boolean onlyInsertMes(Message message) {
        try {
            boolean insertSuccess = mManager.getDaoSession().getMessageDao().insertOrReplace(message) == 1;
            return !insertSuccess;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Builds a marker row that copies only uid and ownerId from message. Relation is -1, so
     * quaryAllChatList, which selects relation 3, never lists it. isRead is 1, so
     * quaryUnReadMesById never returns it. msg carries sendTime as decimal text: 1199 becomes
     * "1199".
     */
    public Message getTimeMes(Message message, long sendTime) {
        Message msg = new Message();
        msg.setMespos(Message.MSG_POS_MID);
        msg.setUid(message.getUid());
        msg.setSendtime(sendTime);
        msg.setRelation(-1);
        msg.setOwnerId(message.getOwnerId());
        msg.setMsgType(-1);
        msg.setIsRead(1);
        msg.setExtMsg(null);
        msg.setMsg(String.valueOf(sendTime));
        return msg;
    }

    /**
     * Same marker construction for BlogMessage rows, reusing Message.MSG_POS_MID for the position.
     */
    public BlogMessage getTimeMes(BlogMessage message, long sendTime) {
        BlogMessage msg = new BlogMessage();
        msg.setMespos(Message.MSG_POS_MID);
        msg.setUid(message.getUid());
        msg.setSendtime(sendTime);
        msg.setRelation(-1);
        msg.setOwnerId(message.getOwnerId());
        msg.setMsgType(-1);
        msg.setIsRead(1);
        msg.setExtMsg(null);
        msg.setMsg(String.valueOf(sendTime));
        return msg;
    }

    /**
     * Returns the newest row by sendtime for the uid/ownerId pair, markers included, or null when
     * the conversation is empty; limit(1) keeps unique() from ever seeing more than one result.
     */
    public Message quaryLastMes(String uid, String ownerId) {
        try {
            Message msg = mManager.getDaoSession().getMessageDao()
                    .queryBuilder().where(MessageDao.Properties.Uid.eq(uid), MessageDao.Properties.OwnerId.eq(ownerId))
                    .orderDesc(MessageDao.Properties.Sendtime)
                    .limit(1).unique();
            return msg;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns a row whose type matches, or null; with no ordering, which row comes back when
     * several match is not fixed.
     */
    public GroupConcernUser quaryGroupConcernUserType(int type) {
        try {
            GroupConcernUser msg = mManager.getDaoSession().getGroupConcernUserDao()
                    .queryBuilder().where(GroupConcernUserDao.Properties.Type.eq(type))
                    .limit(1).unique();
            return msg;
        } catch (Exception e) {
            throw e;
        }
    }

    public List<GroupConcernUser> quaryGroupConcernUserGroupId(String groupId) {
        try {
            return mManager.getDaoSession().getGroupConcernUserDao()
                    .queryBuilder().where(GroupConcernUserDao.Properties.GroupId.eq(groupId))
                    .list();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * unique() returns null when nothing matches and throws a greenDAO DaoException when more than
     * one row has this groupId and type.
     */
    public GroupConcernUser quaryGroupConcernUserGroupId(String groupId, int type) {
        try {
            return mManager.getDaoSession().getGroupConcernUserDao()
                    .queryBuilder().where(GroupConcernUserDao.Properties.GroupId.eq(groupId), GroupConcernUserDao.Properties.Type.eq(type))
                    .unique();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Unlike the groupId/type overload, duplicates are tolerated here: the whole list is fetched
     * and its first entry returned, or null when it is empty.
     */
    public GroupConcernUser quaryGroupConcernUserGroupId(String groupId, String userId) {
        try {
            List<GroupConcernUser> groupConcernUser = mManager.getDaoSession().getGroupConcernUserDao()
                    .queryBuilder().where(GroupConcernUserDao.Properties.GroupId.eq(groupId), GroupConcernUserDao.Properties.UserId.eq(userId))
                    .list();
            if (groupConcernUser.size() > 0) {
                return groupConcernUser.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * update locates the row by the entity's key, so msg must carry the key of a row already
     * stored.
     */
    public void updateMes(Message msg) {
        try {
            mManager.getDaoSession().getMessageDao().update(msg);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Inserts only when no User row has this uid; otherwise nothing is written and false is
     * returned. After an insert, the result is true if insertOrReplace returned a value other than
     * 1.
     */
    public boolean insertUser(User user) {
        long num = quaryUser(user.getUid());
        boolean insertSuccess = false;
        Log.d("DAOUtil", "insert User : " + num);
        if (num < 1) {
            try {
                insertSuccess = mManager.getDaoSession().getUserDao().insertOrReplace(user) != 1;
                Log.d("DAOUtil", "insert User : " + insertSuccess);
                return insertSuccess;
            } catch (Exception e) {
                throw e;
            }
        }
        return false;
    }

    /**
     * Same count-then-insert pattern, keyed on groupId.
     */
    public boolean insertListGroup(ListGroup listGroup) {
        long num = quaryListGroup(listGroup.getGroupId());
        boolean insertSuccess = false;
        Log.d("DAOUtil", "insert ListGroup : " + num);
        if (num < 1) {
            try {
                insertSuccess = mManager.getDaoSession().getListGroupDao().insertOrReplace(listGroup) != 1;
                Log.d("DAOUtil", "ListGroup : " + insertSuccess);
                return insertSuccess;
            } catch (Exception e) {
                throw e;
            }
        }
        return false;
    }

    /**
     * Existence is checked by primary key; getId() is unboxed to long for quaryGroupConcernUser,
     * so an entity with a null id fails here with NullPointerException.
     */
    public boolean insertGroupConcernUser(GroupConcernUser groupConcernUser) {
        long num = quaryGroupConcernUser(groupConcernUser.getId());
        boolean insertSuccess = false;
        Log.d("DAOUtil", "insert GroupConcernUser : " + num);
        if (num < 1) {
            try {
                insertSuccess = mManager.getDaoSession().getGroupConcernUserDao().insertOrReplace(groupConcernUser) != 1;
                Log.d("DAOUtil", "GroupConcernUser : " + insertSuccess);
                return insertSuccess;
            } catch (Exception e) {
                throw e;
            }
        }
        return false;
    }

    /**
     * Writes without the prior count check, so an existing row is replaced; returns the same
     * inverted comparison as insertUser.
     */
    public boolean insertOrUpDateUser(User user) {
        try {
            boolean insertSuccess = mManager.getDaoSession().getUserDao().insertOrReplace(user) != 1;
            Log.d("DAOUtil", "insertOrUpDateUser : " + insertSuccess);
            return insertSuccess;
        } catch (Exception e) {
            throw e;
        }
    }

    public boolean insertOrUpDateGroupUser(GroupUser user) {
        try {
            boolean insertSuccess = mManager.getDaoSession().getGroupUserDao().insertOrReplace(user) != 1;
            Log.d("DAOUtil", "insertOrUpDateUser : " + insertSuccess);
            return insertSuccess;
        } catch (Exception e) {
            throw e;
        }
    }

    public boolean insertOrUpDateListGroup(ListGroup listGroup) {
        try {
            boolean insertSuccess = mManager.getDaoSession().getListGroupDao().insertOrReplace(listGroup) != 1;
            Log.d("DAOUtil", "insertOrUpDateListGroup : " + insertSuccess);
            return insertSuccess;
        } catch (Exception e) {
            throw e;
        }
    }

    public boolean insertOrUpDateGroupConcernUser(GroupConcernUser groupConcernUser) {
        try {
            boolean insertSuccess = mManager.getDaoSession().getGroupConcernUserDao().insertOrReplace(groupConcernUser) != 1;
            Log.d("DAOUtil", "insertOrUpDateGroupConcernUser : " + insertSuccess);
            return insertSuccess;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns one page of a conversation, newest first, markers included. offset skips that many
     * rows and num caps the page: offset 20 with num 20 yields the 21st to 40th newest rows.
     */
    public List<Message> quaryMesByUid(String uid, String ownerId, int offset, int num) {
        try {
            List<Message> list = mManager.getDaoSession().getMessageDao().queryBuilder()
                    .where(MessageDao.Properties.Uid.eq(uid), MessageDao.Properties.OwnerId.eq(ownerId))
                    .orderDesc(MessageDao.Properties.Sendtime)
                    .limit(num)
                    .offset(offset).list();
            return list;

        } catch (Exception e) {
            throw e;
        }
    }

    public List<ListGroup> quaryListGroup0() {
        try {
            return mManager.getDaoSession().getListGroupDao().queryBuilder().where(ListGroupDao.Properties.Type.eq(0)).list();
        } catch (Exception e) {
            throw e;
        }
    }

    public List<ListGroup> quaryListGroup1() {
        try {
            return mManager.getDaoSession().getListGroupDao().queryBuilder().where(ListGroupDao.Properties.Type.eq(1)).list();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Unread means IsRead is 0; time markers are stored with 1, so they never appear in this list.
     */
    public List<Message> quaryUnReadMesById(String id, String ownerId) {
        try {
            return mManager.getDaoSession().getMessageDao().queryBuilder().where(MessageDao.Properties.Uid.eq(id), MessageDao.Properties.OwnerId.eq(ownerId), MessageDao.Properties.IsRead.eq(0)).list();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Builds one ChatList entry per conversation partner from a raw SQL query over Message joined
     * with USER.
     */
    public List<ChatList> quaryAllChatList() {
        List<ChatList> chatLists = new ArrayList<>();

        // The inner select keeps messages owned by the current user with relation 3. The join
        // drops messages whose uid has no USER row. GROUP BY collapses each uid to a single row,
        // and the outer ORDER BY lists conversations newest first.
        String query = "SELECT t.msg as msg, t.MSG_ID as msgid, t.sendtime as sendtime, t.uid as uid, t.owner_id as ownerid, t.msg_type as msgtype, u.nickname as nickname, u.headimage as headimage FROM " +
                " (SELECT msg, MSG_ID, sendtime, uid, owner_id, msg_type FROM Message m WHERE m.owner_Id=? AND m.relation=3 ORDER BY m.sendtime ASC, MSG_ID DESC) t, USER u WHERE u.uid=t.uid " +
                " GROUP BY t.uid ORDER BY t.sendtime DESC";
        Cursor cursor = null;
        Database db;

        try {
            db = mManager.getDaoSession().getDatabase();
            // Me.getId() fills the single owner_Id placeholder, converted to text by
            // String.valueOf.
            cursor = db.rawQuery(query, new String[]{String.valueOf(Me.getId())});
            // moveToFirst returns false on an empty result, leaving the list empty.
            if (cursor.moveToFirst()) {
                do {
                    ChatList chatList = new ChatList();
                    chatList.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                    chatList.setMsgType(cursor.getInt(cursor.getColumnIndex("msgtype")));
                    chatList.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
                    chatList.setHeadImage(cursor.getString(cursor.getColumnIndex("headimage")));
                    chatList.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    chatList.setSendTime(cursor.getLong(cursor.getColumnIndex("sendtime")));
                    chatList.setOwnerid(cursor.getString(cursor.getColumnIndex("ownerid")));
                    Log.d("daoUtil", "queryLast====msg : " + cursor.getString(cursor.getColumnIndex("msg")));
                    chatLists.add(chatList);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Errors are printed, not thrown, so the caller receives whatever rows were read
            // before the failure, possibly none.
            e.printStackTrace();
        } finally {
            // cursor stays null when getting the database or running rawQuery fails, which is why
            // it is checked before close.
            if (cursor != null) {
                cursor.close();
            }
        }

        KLog.i("--chatLists--" + chatLists.size());
        return chatLists;
    }

    /**
     * Returns a row count rather than a User; insertUser treats any count of 1 or more as already
     * present.
     */
    public long quaryUser(String uid) {
        try {
            return mManager.getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.Uid.eq(uid)).count();
        } catch (Exception e) {
            throw e;
        }

    }

    public long quaryGroupConcernUser(long id) {
        try {
            return mManager.getDaoSession().getGroupConcernUserDao().queryBuilder().where(GroupConcernUserDao.Properties.Id.eq(id)).count();
        } catch (Exception e) {
            throw e;
        }
    }

    public List<User> quaryUsers(int relation) {
        try {
            return mManager.getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.Relation.eq(relation)).list();
        } catch (Exception e) {
            throw e;
        }
    }

    public long quaryListGroup(String groupID) {
        try {
            return mManager.getDaoSession().getListGroupDao().queryBuilder().where(ListGroupDao.Properties.GroupId.eq(groupID)).count();
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * unique() returns null when no row has msgId and throws a greenDAO DaoException when several
     * do.
     */
    public Message quaryExistMsg(long msgId) {
        try {
            Message msg = mManager.getDaoSession().getMessageDao()
                    .queryBuilder().where(MessageDao.Properties.MsgId.eq(msgId)).unique();
            return msg;
        } catch (Exception e) {
            throw e;
        }

    }
}
