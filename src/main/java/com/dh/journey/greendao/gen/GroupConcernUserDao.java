/*
 * Maps GroupConcernUser entities to rows of the GROUP_CONCERN_USER table for greenDAO. Properties
 * supplies column metadata for QueryBuilder conditions, createTable and dropTable manage the
 * schema, bindValues fills insert and update statements, and readKey and readEntity rebuild
 * entities from cursor rows. All of them share one column order: property ordinal n is bound at
 * statement index n+1 and read at cursor offset+n. Adding or reordering a column therefore means
 * changing the table SQL, Properties, both bindValues overloads and both readEntity methods
 * together.
 */
package com.dh.journey.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dh.journey.model.greendao.GroupConcernUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_CONCERN_USER".
*/
public class GroupConcernUserDao extends AbstractDao<GroupConcernUser, Long> {

    public static final String TABLENAME = "GROUP_CONCERN_USER";

    /**
     * Properties of entity GroupConcernUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true argument marks Id as the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }


    public GroupConcernUserDao(DaoConfig config) {
        super(config);
    }
    
    public GroupConcernUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds on a database that already has the table
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_CONCERN_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_CONCERN_USER\"";
        db.execSQL(sql);
    }

    /**
     * Null fields are skipped after clearBindings, so those parameters go in as SQL NULL. A null
     * id lets AUTOINCREMENT assign one. type is a primitive and is always bound, matching its NOT
     * NULL column.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupConcernUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getType());
    }

    /**
     * Same bindings for the platform SQLiteStatement; both overloads must stay identical, or rows
     * would differ depending on which statement type greenDAO uses.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupConcernUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getType());
    }

    /**
     * offset is where this entity's columns begin in the cursor, so the same code works when they
     * follow other columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GroupConcernUser readEntity(Cursor cursor, int offset) {
        // Argument order follows the column order; type is read with getInt and no null check
        // because its column is NOT NULL.
        GroupConcernUser entity = new GroupConcernUser(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.getInt(offset + 3) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupConcernUser entity, int offset) {
        // Refreshes an existing object in place, using the same offsets as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GroupConcernUser entity, long rowId) {
        // Writes SQLite's rowId back into the entity after an insert, so an object saved with a
        // null id learns the value AUTOINCREMENT gave it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GroupConcernUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GroupConcernUser entity) {
        // An entity whose id is null reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update stored rows of this table in place.
        return true;
    }
    
}
