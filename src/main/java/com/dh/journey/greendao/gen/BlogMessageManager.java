package com.dh.journey.greendao.gen;

import android.content.Context;
import android.database.Cursor;

import com.dh.journey.common.Me;
import com.dh.journey.model.chat.ChatList;
import com.dh.journey.model.chat.InsertMesEntity;
import com.dh.journey.model.greendao.BlogMessage;
import com.dh.journey.util.ChatMesTransfer;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.Query;

/**
 * Chat message store. Rows are always scoped to an owner (the local user) and a peer uid.
 */
public class BlogMessageManager extends BaseDao<BlogMessage>{

    public BlogMessageManager(Context context) {
        super(context);
    }

    public List<ChatList> quaryAllChatList(){
        List<ChatList> chatLists = new ArrayList<>();
        // Only relation 2 or 3 rows of the current owner are used. The inner join drops peers with
        // no USER row. GROUP BY gives one row per peer, and peers are listed by sendtime, newest
        // first.
        String sql = "SELECT t.msg as msg, t.MSG_ID as msgid, t.sendtime as sendtime, t.uid as uid, " +
                "t.owner_id as ownerid, t.msg_type as msgtype, u.nickname as nickname, u.headimage as " +
                "headimage FROM  (SELECT msg, MSG_ID, sendtime, uid, owner_id, msg_type FROM BLOG_MESSAGE " +
                "m WHERE m.owner_Id=? AND (m.relation=2 or m.relation=3) ORDER BY " +
                "m.sendtime ASC, MSG_ID DESC) t, USER u WHERE u.uid=t.uid  GROUP BY t.uid ORDER BY " +
                "t.sendtime DESC";
        Cursor cursor = null;
        try {
            cursor = daoSession.getDatabase().rawQuery(sql, new String[]{String.valueOf(Me.getId())});
            if (cursor.moveToFirst()){
                do {
                    ChatList chatList = new ChatList();
                    chatList.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                    chatList.setMsgType(cursor.getInt(cursor.getColumnIndex("msgtype")));
                    chatList.setNickName(cursor.getString(cursor.getColumnIndex("nickname")));
                    chatList.setHeadImage(cursor.getString(cursor.getColumnIndex("headimage")));
                    chatList.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                    chatList.setSendTime(cursor.getLong(cursor.getColumnIndex("sendtime")));
                    chatList.setOwnerid(cursor.getString(cursor.getColumnIndex("ownerid")));
                    chatLists.add(chatList);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // On failure the rows read so far are returned, not an exception.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return chatLists;
    }

    public List<BlogMessage >quaryUnReadMesById(String uid, String userId){
        List<BlogMessage> list;
        try {
            // isRead 0 marks an unread message.
            list = daoManager.getDaoSession().getBlogMessageDao().queryBuilder()
                    .where(BlogMessageDao.Properties.Uid.eq(uid), BlogMessageDao.Properties.OwnerId.eq(userId)
                            , BlogMessageDao.Properties.IsRead.eq(0)).list();

        }catch (Exception e){
            throw e;
        }

        return list;
    }

    public List<BlogMessage >quaryMesByUid(String uid, String userId, int page, int limit){
        List<BlogMessage> list;
        try {
            // page goes straight into offset(), so it counts rows to skip, not pages. Results run
            // newest first.
            list= daoManager.getDaoSession().getBlogMessageDao().queryBuilder()
                    .where(BlogMessageDao.Properties.Uid.eq(uid), BlogMessageDao.Properties.OwnerId.eq(userId))
                    .orderDesc(BlogMessageDao.Properties.Sendtime)
                    .limit(limit).offset(page)
                    .list();

        }catch (Exception e){
            throw e;
        }
        KLog.i(list.size()+"----------");
        return list;
    }

    public BlogMessage quaryLastMes(String uid, String userId){
        BlogMessage blogMessage;
        try {
            // Newest message in the conversation, or null if there is none.
            blogMessage=daoManager.getDaoSession().getBlogMessageDao().queryBuilder()
                    .where(BlogMessageDao.Properties.Uid.eq(uid), BlogMessageDao.Properties.OwnerId.eq(userId))
                    .orderDesc(BlogMessageDao.Properties.Sendtime)
                    .limit(1)
                    .unique()
            ;
        }catch (Exception e){
            throw e;
        }

        return blogMessage;
    }

    public void QuaryMesById(String uid, String userId, int page, int limit, final String tag){
        // Same filter and paging as quaryMesByUid, but run asynchronously; the list is posted
        // under tag.
        Query<BlogMessage> userQuery= daoManager.getDaoSession().getBlogMessageDao().queryBuilder()
                .where(BlogMessageDao.Properties.Uid.eq(uid), BlogMessageDao.Properties.OwnerId.eq(userId))
                .orderDesc(BlogMessageDao.Properties.Sendtime)
                .limit(limit).offset(page)
                .build();
        QueryObject(BlogMessage.class, userQuery, tag);
    }

    public BlogMessage quaryByMsgId(long mesId){
        try {
            // unique() throws if the current owner has more than one row with this msgId, and
            // returns null if there is none.
            return daoManager.getDaoSession().getBlogMessageDao().queryBuilder()
                    .where(BlogMessageDao.Properties.OwnerId.eq(Me.getId()), BlogMessageDao.Properties.MsgId.eq(mesId))
                    .unique();
        }catch (Exception e){
            throw e;
        }
    }

    public InsertMesEntity insertChatMes(BlogMessage message){
        InsertMesEntity entity=new InsertMesEntity();
        int num=0;
        boolean flag;
        // Read before the new message is inserted, so this is the previous message, not the one
        // being added.
        BlogMessage oldMes=quaryLastMes(message.getUid(), message.getOwnerId());
        // 距上一条消息超过180时先插入一条时间消息
        if(oldMes==null||message.getSendtime()-oldMes.getSendtime()>180){
            BlogMessage timeMes;
                // sendtime - 1 makes the time message sort just before the message it introduces.
                // For example, a message at 1000 gets a time message at 999.
                timeMes=ChatMesTransfer.getTimeMes(message, message.getSendtime() - 1);
            if(insertObj(timeMes)) num++;
        }
        flag=insertObj(message);
        if(flag) num++;
        entity.setInsertSuccess(flag);
        // num is 0, 1 or 2: the inserted time message plus the message itself.
        entity.setNum(num);
        return entity;
    }
}
