/*
 * greenDAO data-access class for BlogUser rows in a four-column table, with the uid string as
 * primary key. bindValues writes an entity into a prepared statement in column order. readEntity
 * and readKey read cursor columns starting at an offset. Because the key is the uid itself, getKey
 * and updateKeyAfterInsert both return it unchanged.
 */
package com.dh.journey.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dh.journey.model.greendao.BlogUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BLOG_USER".
 */
public class BlogUserDao extends AbstractDao<BlogUser, String> {

    public static final String TABLENAME = "BLOG_USER";

    /**
     * Properties of entity BlogUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 3 match the column order in createTable and the offsets used when
         * reading a cursor, so all of them must change together.
         */
        public final static Property Nickname = new Property(0, String.class, "nickname", false, "NICKNAME");
        /**
         * Uid is the only property flagged as primary key (the true argument), which is why the
         * DAO's key type is String.
         */
        public final static Property Uid = new Property(1, String.class, "uid", true, "UID");
        public final static Property Headimage = new Property(2, String.class, "headimage", false, "HEADIMAGE");
        public final static Property Relation = new Property(3, int.class, "relation", false, "RELATION");
    }


    public BlogUserDao(DaoConfig config) {
        super(config);
    }
    
    public BlogUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG_USER\" (" + //
                "\"NICKNAME\" TEXT," + // 0: nickname
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 1: uid
                "\"HEADIMAGE\" TEXT," + // 2: headimage
                "\"RELATION\" INTEGER NOT NULL );"); // 3: relation
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BlogUser entity) {
        // clearBindings leaves any null field as SQL NULL, because null strings are simply not
        // bound. Statement indices are 1-based, so column 0 binds at 1.
        stmt.clearBindings();
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(1, nickname);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            // A null uid stays unbound. UID is declared NOT NULL, so SQLite rejects inserting such
            // an entity with a constraint error.
            stmt.bindString(2, uid);
        }
 
        String headimage = entity.getHeadimage();
        if (headimage != null) {
            stmt.bindString(3, headimage);
        }
        // relation is a primitive int and is always bound, which matches its NOT NULL column.
        stmt.bindLong(4, entity.getRelation());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BlogUser entity) {
        // Same binding as the DatabaseStatement version, for the platform SQLiteStatement.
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
        stmt.bindLong(4, entity.getRelation());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The uid key is read from offset + 1, the second column.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public BlogUser readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column order, and each nullable text column is
        // checked with isNull before it is read.
        BlogUser entity = new BlogUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // nickname
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headimage
            cursor.getInt(offset + 3) // relation
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlogUser entity, int offset) {
        // Overwrites every field of the given entity from the row, including setting fields to
        // null where the columns are NULL.
        entity.setNickname(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeadimage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRelation(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BlogUser entity, long rowId) {
        // The key is the uid string itself, not the SQLite row id.
        return entity.getUid();
    }
    
    @Override
    public String getKey(BlogUser entity) {
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(BlogUser entity) {
        // An entity counts as having a key only when its uid is non-null.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because BlogUser has setters, which lets the three-argument readEntity
        // overwrite an existing entity in place.
        return true;
    }
    
}
