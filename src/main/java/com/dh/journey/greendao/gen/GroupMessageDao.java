/*
 * Maps GroupMessage objects to the 17-column GROUP_MESSAGE table, keyed by the Long _id. Each
 * Property's ordinal is used in three places: the column order in createTable, the bind index in
 * bindValues (ordinal + 1), and the cursor position in readEntity (offset + ordinal). Primitive
 * fields are always bound into NOT NULL columns. Nullable strings and id are skipped when null, so
 * those columns stay NULL. After an insert, updateKeyAfterInsert writes SQLite's row id back into
 * the entity.
 */
package com.dh.journey.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dh.journey.model.greendao.GroupMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_MESSAGE".
 */
public class GroupMessageDao extends AbstractDao<GroupMessage, Long> {

    public static final String TABLENAME = "GROUP_MESSAGE";

    /**
     * Properties of entity GroupMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. MsgId is ordinal 0, so it is bound at index 1
         * and read at offset + 0. It is an ordinary NOT NULL column, not the key.
         */
        public final static Property MsgId = new Property(0, long.class, "msgId", false, "MSG_ID");
        /**
         * The true flag marks the primary key. It is a Long so that it can be null before the
         * entity is inserted.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Msg = new Property(3, String.class, "msg", false, "MSG");
        public final static Property Sendtime = new Property(4, long.class, "sendtime", false, "SENDTIME");
        public final static Property Relation = new Property(5, int.class, "relation", false, "RELATION");
        public final static Property MsgType = new Property(6, int.class, "msgType", false, "MSG_TYPE");
        public final static Property OwnerId = new Property(7, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Jump = new Property(8, int.class, "jump", false, "JUMP");
        public final static Property ExtMsg = new Property(9, String.class, "extMsg", false, "EXT_MSG");
        public final static Property Mespos = new Property(10, int.class, "mespos", false, "MESPOS");
        public final static Property IsRead = new Property(11, int.class, "isRead", false, "IS_READ");
        public final static Property Duration = new Property(12, long.class, "duration", false, "DURATION");
        public final static Property ExtObj = new Property(13, String.class, "extObj", false, "EXT_OBJ");
        public final static Property GroupId = new Property(14, String.class, "groupId", false, "GROUP_ID");
        public final static Property Nickname = new Property(15, String.class, "nickname", false, "NICKNAME");
        public final static Property Headimage = new Property(16, String.class, "headimage", false, "HEADIMAGE");
    }


    /**
     * DaoSession only uses the two-argument form, which ties the DAO to its session.
     */
    public GroupMessageDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes every ordinal below. _id INTEGER PRIMARY KEY AUTOINCREMENT
        // makes _id the SQLite rowid, and AUTOINCREMENT stops ids of deleted rows from being
        // handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MESSAGE\" (" + //
                "\"MSG_ID\" INTEGER NOT NULL ," + // 0: msgId
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: id
                "\"UID\" TEXT," + // 2: uid
                "\"MSG\" TEXT," + // 3: msg
                "\"SENDTIME\" INTEGER NOT NULL ," + // 4: sendtime
                "\"RELATION\" INTEGER NOT NULL ," + // 5: relation
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 6: msgType
                "\"OWNER_ID\" TEXT," + // 7: ownerId
                "\"JUMP\" INTEGER NOT NULL ," + // 8: jump
                "\"EXT_MSG\" TEXT," + // 9: extMsg
                "\"MESPOS\" INTEGER NOT NULL ," + // 10: mespos
                "\"IS_READ\" INTEGER NOT NULL ," + // 11: isRead
                "\"DURATION\" INTEGER NOT NULL ," + // 12: duration
                "\"EXT_OBJ\" TEXT," + // 13: extObj
                "\"GROUP_ID\" TEXT," + // 14: groupId
                "\"NICKNAME\" TEXT," + // 15: nickname
                "\"HEADIMAGE\" TEXT);"); // 16: headimage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMessage entity) {
        // Nullable fields are only bound when non-null. Clearing first means a null field becomes
        // NULL instead of keeping the value a reused statement held for the previous entity.
        stmt.clearBindings();
        // SQLite parameters start at 1, so each bind index is the ordinal + 1: msgId ordinal 0
        // binds at 1, headimage ordinal 16 binds at 17.
        stmt.bindLong(1, entity.getMsgId());
 
        // A null id leaves parameter 2 NULL, so on insert SQLite picks the next rowid, for example
        // 8 when the highest so far is 7.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
        // Primitive getters cannot be null, so these columns are always bound, matching their NOT
        // NULL declarations; int values widen to long.
        stmt.bindLong(5, entity.getSendtime());
        stmt.bindLong(6, entity.getRelation());
        stmt.bindLong(7, entity.getMsgType());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(8, ownerId);
        }
        stmt.bindLong(9, entity.getJump());
 
        String extMsg = entity.getExtMsg();
        if (extMsg != null) {
            stmt.bindString(10, extMsg);
        }
        stmt.bindLong(11, entity.getMespos());
        stmt.bindLong(12, entity.getIsRead());
        stmt.bindLong(13, entity.getDuration());
 
        String extObj = entity.getExtObj();
        if (extObj != null) {
            stmt.bindString(14, extObj);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(15, groupId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(16, nickname);
        }
 
        String headimage = entity.getHeadimage();
        if (headimage != null) {
            stmt.bindString(17, headimage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMessage entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMsgId());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
        stmt.bindLong(5, entity.getSendtime());
        stmt.bindLong(6, entity.getRelation());
        stmt.bindLong(7, entity.getMsgType());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(8, ownerId);
        }
        stmt.bindLong(9, entity.getJump());
 
        String extMsg = entity.getExtMsg();
        if (extMsg != null) {
            stmt.bindString(10, extMsg);
        }
        stmt.bindLong(11, entity.getMespos());
        stmt.bindLong(12, entity.getIsRead());
        stmt.bindLong(13, entity.getDuration());
 
        String extObj = entity.getExtObj();
        if (extObj != null) {
            stmt.bindString(14, extObj);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(15, groupId);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(16, nickname);
        }
 
        String headimage = entity.getHeadimage();
        if (headimage != null) {
            stmt.bindString(17, headimage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is ordinal 1, not 0. offset is where this entity's columns start in the cursor
        // row, so with offset 0 the key is read from column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public GroupMessage readEntity(Cursor cursor, int offset) {
        // The arguments must follow the GroupMessage constructor's parameter order. The nullable
        // columns and _id are checked with isNull so NULL comes back as null; NOT NULL columns are
        // read directly.
        GroupMessage entity = new GroupMessage( //
            cursor.getLong(offset + 0), // msgId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msg
            cursor.getLong(offset + 4), // sendtime
            cursor.getInt(offset + 5), // relation
            cursor.getInt(offset + 6), // msgType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ownerId
            cursor.getInt(offset + 8), // jump
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extMsg
            cursor.getInt(offset + 10), // mespos
            cursor.getInt(offset + 11), // isRead
            cursor.getLong(offset + 12), // duration
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extObj
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // nickname
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // headimage
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupMessage entity, int offset) {
        // Overwrites every field of an existing object, using the same offsets as the
        // constructor-based readEntity, so the two must stay in step.
        entity.setMsgId(cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSendtime(cursor.getLong(offset + 4));
        entity.setRelation(cursor.getInt(offset + 5));
        entity.setMsgType(cursor.getInt(offset + 6));
        entity.setOwnerId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJump(cursor.getInt(offset + 8));
        entity.setExtMsg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMespos(cursor.getInt(offset + 10));
        entity.setIsRead(cursor.getInt(offset + 11));
        entity.setDuration(cursor.getLong(offset + 12));
        entity.setExtObj(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNickname(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setHeadimage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupMessage entity, long rowId) {
        // Because _id is the rowid, the rowId from the insert is the new key. It is stored in the
        // entity and returned so the entity can be cached under it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupMessage entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GroupMessage entity) {
        // Expects a non-null entity; it is false exactly when the id has not been set, for example
        // before the first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows to be updated in place by their _id.
        return true;
    }
    
}
