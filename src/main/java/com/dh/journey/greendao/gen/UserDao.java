/*
 * Maps User objects to the USER table, keyed by the uid string, which is the second column after
 * nickname. createTable and dropTable manage the schema. The two bindValues overloads write the
 * seven fields into a statement, and readKey and the readEntity methods read them back, all in the
 * same ordinal order. Strings are nullable, and the two int fields are NOT NULL.
 */
package com.dh.journey.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dh.journey.model.greendao.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, String> {

    /**
     * Table name, also written out quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Nickname has ordinal 0 and the key Uid has ordinal 1, so the key is read at offset + 1
         * and bound at parameter 2.
         */
        public final static Property Nickname = new Property(0, String.class, "nickname", false, "NICKNAME");
        public final static Property Uid = new Property(1, String.class, "uid", true, "UID");
        public final static Property Headimage = new Property(2, String.class, "headimage", false, "HEADIMAGE");
        public final static Property RemarkName = new Property(3, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property Chatbackground = new Property(4, String.class, "chatbackground", false, "CHATBACKGROUND");
        public final static Property UserNoDisturbing = new Property(5, int.class, "userNoDisturbing", false, "USER_NO_DISTURBING");
        public final static Property Relation = new Property(6, int.class, "relation", false, "RELATION");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call is a no-op on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID is TEXT PRIMARY KEY NOT NULL, so a user without a uid cannot be inserted, and a
        // second plain insert with the same uid violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"NICKNAME\" TEXT," + // 0: nickname
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uid
                "\"HEADIMAGE\" TEXT," + // 2: headimage
                "\"REMARK_NAME\" TEXT," + // 3: remarkName
                "\"CHATBACKGROUND\" TEXT," + // 4: chatbackground
                "\"USER_NO_DISTURBING\" INTEGER NOT NULL ," + // 5: userNoDisturbing
                "\"RELATION\" INTEGER NOT NULL );"); // 6: relation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Binds the seven fields with parameter number equal to ordinal + 1. clearBindings runs first
     * so that skipped null strings stay NULL. The SQLiteStatement overload below must match.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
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
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(4, remarkName);
        }
 
        String chatbackground = entity.getChatbackground();
        if (chatbackground != null) {
            stmt.bindString(5, chatbackground);
        }
        // The two int fields are always bound, widened to long.
        stmt.bindLong(6, entity.getUserNoDisturbing());
        stmt.bindLong(7, entity.getRelation());
    }

    /**
     * Same bindings for a raw Android SQLiteStatement; change both overloads together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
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
 
        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(4, remarkName);
        }
 
        String chatbackground = entity.getChatbackground();
        if (chatbackground != null) {
            stmt.bindString(5, chatbackground);
        }
        stmt.bindLong(6, entity.getUserNoDisturbing());
        stmt.bindLong(7, entity.getRelation());
    }

    /**
     * The key sits at offset + 1, after nickname; a NULL uid gives null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /**
     * Builds a User from the seven columns starting at offset, in ordinal order. Strings are
     * null-checked, and the two NOT NULL ints are read directly.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // nickname
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headimage
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remarkName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chatbackground
            cursor.getInt(offset + 5), // userNoDisturbing
            cursor.getInt(offset + 6) // relation
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing User in place, uid included, with the same column
     * mapping as above.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setNickname(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadimage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemarkName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChatbackground(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserNoDisturbing(cursor.getInt(offset + 5));
        entity.setRelation(cursor.getInt(offset + 6));
     }
    
    /**
     * rowId is not used and the entity is left unchanged; the uid it already holds is returned as
     * the key.
     */
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // The key is the uid string itself, not the SQLite row id.
        return entity.getUid();
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(User entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * True once uid is set. Unlike getKey, this needs a non-null entity.
     */
    @Override    
    public boolean hasKey(User entity) {
        return entity.getUid() != null;
    }

    /**
     * Returning true lets AbstractDao write values back into User instances, as the in-place
     * readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
