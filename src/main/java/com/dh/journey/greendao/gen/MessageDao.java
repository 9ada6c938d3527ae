/*
 * Maps Message objects to rows of the MESSAGE table, keyed by a Long id in the _id column, which
 * SQLite assigns on insert. The key is the third column, not the first, so readKey and the read
 * methods use offset + 2 and the bind methods use parameter 3. A new Message with a null id is
 * inserted with _id left NULL; SQLite picks the next id, and updateKeyAfterInsert copies it back
 * into the entity. Properties, createTable, both bindValues overloads and both readEntity methods
 * share one column order and must change together.
 */
package com.dh.journey.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dh.journey.model.greendao.Message;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE".
 */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Name of the table, matching the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the column positions. voicePause (0) and msgId (1) come before the key Id
         * (2), so the key's cursor index is offset + 2 and its bind index is 3.
         */
        public final static Property VoicePause = new Property(0, int.class, "voicePause", false, "VOICE_PAUSE");
        public final static Property MsgId = new Property(1, long.class, "msgId", false, "MSG_ID");
        /**
         * Id is the only key property and the only one with a boxed Long type, which lets it be
         * null before the row is inserted.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(3, String.class, "uid", false, "UID");
        public final static Property Msg = new Property(4, String.class, "msg", false, "MSG");
        public final static Property Sendtime = new Property(5, long.class, "sendtime", false, "SENDTIME");
        public final static Property Relation = new Property(6, int.class, "relation", false, "RELATION");
        public final static Property MsgType = new Property(7, int.class, "msgType", false, "MSG_TYPE");
        public final static Property OwnerId = new Property(8, String.class, "ownerId", false, "OWNER_ID");
        public final static Property Jump = new Property(9, int.class, "jump", false, "JUMP");
        public final static Property ExtMsg = new Property(10, String.class, "extMsg", false, "EXT_MSG");
        public final static Property Mespos = new Property(11, int.class, "mespos", false, "MESPOS");
        public final static Property IsRead = new Property(12, int.class, "isRead", false, "IS_READ");
        public final static Property Duration = new Property(13, long.class, "duration", false, "DURATION");
        public final static Property ExtObj = new Property(14, String.class, "extObj", false, "EXT_OBJ");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a repeated call is harmless instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite uses it as the rowid. Inserting NULL
        // there assigns an id larger than any used before in this table, and ids of deleted rows
        // are not reused. MSG_ID is a separate NOT NULL column with no uniqueness constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"VOICE_PAUSE\" INTEGER NOT NULL ," + // 0: voicePause
                "\"MSG_ID\" INTEGER NOT NULL ," + // 1: msgId
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 2: id
                "\"UID\" TEXT," + // 3: uid
                "\"MSG\" TEXT," + // 4: msg
                "\"SENDTIME\" INTEGER NOT NULL ," + // 5: sendtime
                "\"RELATION\" INTEGER NOT NULL ," + // 6: relation
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 7: msgType
                "\"OWNER_ID\" TEXT," + // 8: ownerId
                "\"JUMP\" INTEGER NOT NULL ," + // 9: jump
                "\"EXT_MSG\" TEXT," + // 10: extMsg
                "\"MESPOS\" INTEGER NOT NULL ," + // 11: mespos
                "\"IS_READ\" INTEGER NOT NULL ," + // 12: isRead
                "\"DURATION\" INTEGER NOT NULL ," + // 13: duration
                "\"EXT_OBJ\" TEXT);"); // 14: extObj
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Binds the fifteen fields for greenDAO's Database statement, with parameter number equal to
     * ordinal + 1. The SQLiteStatement overload below must bind the same way.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first means fields skipped below stay NULL rather than keeping the previous
        // entity's values.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getVoicePause());
        stmt.bindLong(2, entity.getMsgId());
 
        // A null id leaves parameter 3 NULL, which lets SQLite assign _id. A set id is written as
        // it is, so a plain insert of an entity whose id is already stored collides with that row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
        // sendtime, ordinal 5, goes to parameter 6; primitive fields are always bound.
        stmt.bindLong(6, entity.getSendtime());
        stmt.bindLong(7, entity.getRelation());
        stmt.bindLong(8, entity.getMsgType());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(9, ownerId);
        }
        stmt.bindLong(10, entity.getJump());
 
        String extMsg = entity.getExtMsg();
        if (extMsg != null) {
            stmt.bindString(11, extMsg);
        }
        stmt.bindLong(12, entity.getMespos());
        stmt.bindLong(13, entity.getIsRead());
        stmt.bindLong(14, entity.getDuration());
 
        String extObj = entity.getExtObj();
        if (extObj != null) {
            stmt.bindString(15, extObj);
        }
    }

    /**
     * Same bindings as the overload above, for a raw Android SQLiteStatement; edit both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getVoicePause());
        stmt.bindLong(2, entity.getMsgId());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(4, uid);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(5, msg);
        }
        stmt.bindLong(6, entity.getSendtime());
        stmt.bindLong(7, entity.getRelation());
        stmt.bindLong(8, entity.getMsgType());
 
        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(9, ownerId);
        }
        stmt.bindLong(10, entity.getJump());
 
        String extMsg = entity.getExtMsg();
        if (extMsg != null) {
            stmt.bindString(11, extMsg);
        }
        stmt.bindLong(12, entity.getMespos());
        stmt.bindLong(13, entity.getIsRead());
        stmt.bindLong(14, entity.getDuration());
 
        String extObj = entity.getExtObj();
        if (extObj != null) {
            stmt.bindString(15, extObj);
        }
    }

    /**
     * The key sits at offset + 2 because voicePause and msgId come first; a NULL _id gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /**
     * Builds a Message from fifteen columns starting at offset, in ordinal order. Only id and the
     * String columns are null-checked; the NOT NULL numbers are read directly. With offset 0, id
     * is column 2 and extObj is column 14.
     */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        Message entity = new Message( //
            cursor.getInt(offset + 0), // voicePause
            cursor.getLong(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg
            cursor.getLong(offset + 5), // sendtime
            cursor.getInt(offset + 6), // relation
            cursor.getInt(offset + 7), // msgType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ownerId
            cursor.getInt(offset + 9), // jump
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // extMsg
            cursor.getInt(offset + 11), // mespos
            cursor.getInt(offset + 12), // isRead
            cursor.getLong(offset + 13), // duration
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // extObj
        );
        return entity;
    }
     
    /**
     * Refreshes every field of an existing Message in place, id included, with the same mapping as
     * the method above.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        entity.setVoicePause(cursor.getInt(offset + 0));
        entity.setMsgId(cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendtime(cursor.getLong(offset + 5));
        entity.setRelation(cursor.getInt(offset + 6));
        entity.setMsgType(cursor.getInt(offset + 7));
        entity.setOwnerId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setJump(cursor.getInt(offset + 9));
        entity.setExtMsg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMespos(cursor.getInt(offset + 11));
        entity.setIsRead(cursor.getInt(offset + 12));
        entity.setDuration(cursor.getLong(offset + 13));
        entity.setExtObj(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * For an INTEGER PRIMARY KEY column the SQLite rowid is the _id, so the insert's rowId is
     * stored in the entity and returned as its key. For example, an insert that gets row 42 leaves
     * getId() returning 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public Long getKey(Message entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * False for a Message whose id is still null, such as one not yet inserted. Unlike getKey,
     * this needs a non-null entity.
     */
    @Override    
    public boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao write the new id back into the entity through
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
