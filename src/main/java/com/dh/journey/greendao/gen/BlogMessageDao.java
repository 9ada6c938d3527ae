/*
 * Maps BlogMessage entities to the BLOG_MESSAGE SQLite table for greenDAO, with the nullable Long
 * id stored in the autoincrement _id primary key. Properties fixes the column order, and
 * createTable, both bindValues overloads (parameters 1 to 13) and both readEntity methods (cursor
 * offset + 0 to + 12) all follow that same order. Changing one without the others misaligns
 * columns. Writes go through bindValues and reads through readEntity, and after an insert
 * updateKeyAfterInsert copies the generated row id back into the entity.
 */
package com.dh.journey.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dh.journey.model.greendao.BlogMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLOG_MESSAGE".
 */
public class BlogMessageDao extends AbstractDao<BlogMessage, Long> {

    public static final String TABLENAME = "BLOG_MESSAGE";

    /**
     * Properties of entity BlogMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the column order; msgId comes first, so the primary key id has ordinal
         * 1, not 0.
         */
        public final static Property MsgId = new Property(0, long.class, "msgId", false, "MSG_ID");
        /**
         * The true argument marks id as the primary key, stored in the column named _id.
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
    }


    public BlogMessageDao(DaoConfig config) {
        super(config);
    }
    
    public BlogMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "BLOG_MESSAGE"
        // (...), so an existing table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns and String or Long fields get nullable ones, which
        // matches the fields that readEntity checks with isNull.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG_MESSAGE\" (" + //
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
                "\"DURATION\" INTEGER NOT NULL );"); // 12: duration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS "BLOG_MESSAGE", so a
        // missing table raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlogMessage entity) {
        // Bindings are cleared first because statements are reused; a null field then skips its
        // bind and stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMsgId());
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 2 as NULL, so SQLite assigns the next autoincrement value
            // on insert.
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
        // Bind indices are 1-based and one ahead of the Property ordinals; for example, sendtime
        // has ordinal 4 and parameter 5.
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
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for Android's SQLiteStatement,
     * so both must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BlogMessage entity) {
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
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 1 because msgId fills the first column; a NULL _id gives
        // null.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public BlogMessage readEntity(Cursor cursor, int offset) {
        // Uses the all-fields constructor in column order, and the isNull checks turn a NULL id
        // into null rather than 0.
        BlogMessage entity = new BlogMessage( //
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
            cursor.getLong(offset + 12) // duration
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BlogMessage entity, int offset) {
        // Refreshes an instance that already exists, in place, using the same column layout as the
        // constructor path.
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
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BlogMessage entity, long rowId) {
        // Runs after an insert; for example, an entity inserted with a null id that lands in row
        // 42 gets setId(42), so later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BlogMessage entity) {
        // A null entity returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BlogMessage entity) {
        // Unlike getKey, this reads entity directly, so entity must not be null; false means it
        // has no row id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on BlogMessage rows.
        return true;
    }
    
}
