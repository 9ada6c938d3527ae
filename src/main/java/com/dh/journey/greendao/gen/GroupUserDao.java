/*
 * Maps GroupUser objects to the three-column GROUP_USER table, keyed by the uid string instead of
 * SQLite's row id. Columns use the same ordinal scheme as the other DAOs: bind index is ordinal +
 * 1, and the cursor position is offset + ordinal. Because the key is not the rowid, an insert
 * leaves the entity unchanged and the key is simply its uid. A GroupUser with a null uid has no
 * key.
 */
package com.dh.journey.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dh.journey.model.greendao.GroupUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_USER".
 */
public class GroupUserDao extends AbstractDao<GroupUser, String> {

    public static final String TABLENAME = "GROUP_USER";

    /**
     * Properties of entity GroupUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Nickname comes first at ordinal 0, and the key uid is ordinal 1, so uid binds at index 2
         * and is read at offset + 1.
         */
        public final static Property Nickname = new Property(0, String.class, "nickname", false, "NICKNAME");
        public final static Property Uid = new Property(1, String.class, "uid", true, "UID");
        public final static Property Headimage = new Property(2, String.class, "headimage", false, "HEADIMAGE");
    }


    public GroupUserDao(DaoConfig config) {
        super(config);
    }
    
    public GroupUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is TEXT PRIMARY KEY NOT NULL. Inserting a second row with the same uid hits a
        // constraint error instead of adding a duplicate, and a row with a null uid is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_USER\" (" + //
                "\"NICKNAME\" TEXT," + // 0: nickname
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uid
                "\"HEADIMAGE\" TEXT);"); // 2: headimage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing GROUP_USER table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupUser entity) {
        // Clearing first stops a field skipped for null from keeping a value left on a reused
        // statement from the previous entity.
        stmt.clearBindings();
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(1, nickname);
        }
 
        // A null uid leaves parameter 2 unbound and therefore NULL, which the NOT NULL key column
        // rejects.
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String headimage = entity.getHeadimage();
        if (headimage != null) {
            stmt.bindString(3, headimage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupUser entity) {
        stmt.clearBindings();
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(1, nickname);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String headimage = entity.getHeadimage();
        if (headimage != null) {
            stmt.bindString(3, headimage);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from ordinal 1; for a row read from offset 0 that is the second column,
        // UID.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public GroupUser readEntity(Cursor cursor, int offset) {
        // The arguments follow GroupUser's constructor order: nickname, uid, headimage. Each is
        // read with an isNull check because all three columns are TEXT.
        GroupUser entity = new GroupUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // nickname
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // headimage
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupUser entity, int offset) {
        entity.setNickname(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadimage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The returned uid is the same value getKey gives, so an inserted entity is cached under the
     * key it will be looked up by.
     */
    @Override
    protected final String updateKeyAfterInsert(GroupUser entity, long rowId) {
        // The key is the uid string itself, not the SQLite row id.
        return entity.getUid();
    }
    
    @Override
    public String getKey(GroupUser entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(GroupUser entity) {
        // Expects a non-null entity; it is false when the uid is null, which is also the case the
        // table refuses to store.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
