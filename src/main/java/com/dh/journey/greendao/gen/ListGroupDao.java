/*
 * Maps ListGroup objects to rows of the LIST_GROUP SQLite table for greenDAO's AbstractDao, keyed
 * by the groupId string. createTable and dropTable manage the schema. The two bindValues overloads
 * copy an entity's twenty fields into an insert or update statement, and readKey and the two
 * readEntity methods copy a cursor row back. All of them rely on one fixed column order, the
 * ordinals in Properties, so a column that is added or moved must change in the table SQL, both
 * bind methods and both read methods together. Booleans are stored as INTEGER 1 or 0, and absent
 * strings as NULL.
 */
package com.dh.journey.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dh.journey.model.greendao.ListGroup;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIST_GROUP".
 */
public class ListGroupDao extends AbstractDao<ListGroup, String> {

    /**
     * Table name without quotes; createTable and dropTable write the quoted name out again rather
     * than reading this constant.
     */
    public static final String TABLENAME = "LIST_GROUP";

    /**
     * Properties of entity ListGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor index relative to offset in readEntity and is one less
         * than the bind index in bindValues. GroupId is the only property marked as key.
         */
        public final static Property GroupId = new Property(0, String.class, "groupId", true, "GROUP_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Logo = new Property(2, String.class, "logo", false, "LOGO");
        public final static Property Slogan = new Property(3, String.class, "slogan", false, "SLOGAN");
        /**
         * Primitive types such as this long become NOT NULL columns in createTable, while String
         * fields stay nullable.
         */
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Notice = new Property(5, String.class, "notice", false, "NOTICE");
        public final static Property NickName = new Property(6, String.class, "nickName", false, "NICK_NAME");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and read back as true for any nonzero
         * value.
         */
        public final static Property GroupNoDisturbing = new Property(7, boolean.class, "groupNoDisturbing", false, "GROUP_NO_DISTURBING");
        public final static Property ChatTop = new Property(8, boolean.class, "chatTop", false, "CHAT_TOP");
        public final static Property MemberCount = new Property(9, int.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property JoinValidation = new Property(10, boolean.class, "joinValidation", false, "JOIN_VALIDATION");
        public final static Property Backgroud = new Property(11, String.class, "backgroud", false, "BACKGROUD");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsSave = new Property(13, boolean.class, "isSave", false, "IS_SAVE");
        public final static Property DueDate = new Property(14, long.class, "dueDate", false, "DUE_DATE");
        public final static Property Type = new Property(15, int.class, "type", false, "TYPE");
        public final static Property QrcodeContent = new Property(16, String.class, "qrcodeContent", false, "QRCODE_CONTENT");
        public final static Property QrcodeImage = new Property(17, String.class, "qrcodeImage", false, "QRCODE_IMAGE");
        public final static Property UserCount = new Property(18, int.class, "userCount", false, "USER_COUNT");
        public final static Property Logobit = new Property(19, String.class, "logobit", false, "LOGOBIT");
    }


    public ListGroupDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao along with the configuration; the constructor above passes
     * only the configuration.
     */
    public ListGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order. GROUP_ID is TEXT PRIMARY KEY NOT NULL, so
        // a row without a groupId cannot be inserted, and a second plain insert with the same
        // groupId violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"LIST_GROUP\" (" + //
                "\"GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: groupId
                "\"NAME\" TEXT," + // 1: name
                "\"LOGO\" TEXT," + // 2: logo
                "\"SLOGAN\" TEXT," + // 3: slogan
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 4: createTime
                "\"NOTICE\" TEXT," + // 5: notice
                "\"NICK_NAME\" TEXT," + // 6: nickName
                "\"GROUP_NO_DISTURBING\" INTEGER NOT NULL ," + // 7: groupNoDisturbing
                "\"CHAT_TOP\" INTEGER NOT NULL ," + // 8: chatTop
                "\"MEMBER_COUNT\" INTEGER NOT NULL ," + // 9: memberCount
                "\"JOIN_VALIDATION\" INTEGER NOT NULL ," + // 10: joinValidation
                "\"BACKGROUD\" TEXT," + // 11: backgroud
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 12: updateTime
                "\"IS_SAVE\" INTEGER NOT NULL ," + // 13: isSave
                "\"DUE_DATE\" INTEGER NOT NULL ," + // 14: dueDate
                "\"TYPE\" INTEGER NOT NULL ," + // 15: type
                "\"QRCODE_CONTENT\" TEXT," + // 16: qrcodeContent
                "\"QRCODE_IMAGE\" TEXT," + // 17: qrcodeImage
                "\"USER_COUNT\" INTEGER NOT NULL ," + // 18: userCount
                "\"LOGOBIT\" TEXT);"); // 19: logobit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIST_GROUP\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement through greenDAO's Database abstraction. The
     * SQLiteStatement overload below does the same for a plain Android statement and must bind
     * identically.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ListGroup entity) {
        // The statement is reused between entities, so earlier values are cleared first. This is
        // also what leaves a skipped null field as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            // Bind indices are 1-based, one more than the Property ordinal: groupId, ordinal 0,
            // goes to parameter 1.
            stmt.bindString(1, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String slogan = entity.getSlogan();
        if (slogan != null) {
            stmt.bindString(4, slogan);
        }
        // createTime is a primitive long, so it is always bound; its ordinal 4 gives parameter 5.
        stmt.bindLong(5, entity.getCreateTime());
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(6, notice);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
        // true binds 1 and false binds 0, matching the nonzero test in readEntity.
        stmt.bindLong(8, entity.getGroupNoDisturbing() ? 1L: 0L);
        stmt.bindLong(9, entity.getChatTop() ? 1L: 0L);
        // memberCount is an int, widened to long for binding.
        stmt.bindLong(10, entity.getMemberCount());
        stmt.bindLong(11, entity.getJoinValidation() ? 1L: 0L);
 
        String backgroud = entity.getBackgroud();
        if (backgroud != null) {
            stmt.bindString(12, backgroud);
        }
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getIsSave() ? 1L: 0L);
        stmt.bindLong(15, entity.getDueDate());
        stmt.bindLong(16, entity.getType());
 
        String qrcodeContent = entity.getQrcodeContent();
        if (qrcodeContent != null) {
            stmt.bindString(17, qrcodeContent);
        }
 
        String qrcodeImage = entity.getQrcodeImage();
        if (qrcodeImage != null) {
            stmt.bindString(18, qrcodeImage);
        }
        stmt.bindLong(19, entity.getUserCount());
 
        String logobit = entity.getLogobit();
        if (logobit != null) {
            // logobit, ordinal 19, is the last of the twenty parameters, number 20.
            stmt.bindString(20, logobit);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android SQLiteStatement; a change
     * to either overload must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ListGroup entity) {
        // Cleared first here too, so null fields stay NULL rather than keeping the previous
        // entity's values.
        stmt.clearBindings();
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(1, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(3, logo);
        }
 
        String slogan = entity.getSlogan();
        if (slogan != null) {
            stmt.bindString(4, slogan);
        }
        stmt.bindLong(5, entity.getCreateTime());
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(6, notice);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(7, nickName);
        }
        stmt.bindLong(8, entity.getGroupNoDisturbing() ? 1L: 0L);
        stmt.bindLong(9, entity.getChatTop() ? 1L: 0L);
        stmt.bindLong(10, entity.getMemberCount());
        stmt.bindLong(11, entity.getJoinValidation() ? 1L: 0L);
 
        String backgroud = entity.getBackgroud();
        if (backgroud != null) {
            stmt.bindString(12, backgroud);
        }
        stmt.bindLong(13, entity.getUpdateTime());
        stmt.bindLong(14, entity.getIsSave() ? 1L: 0L);
        stmt.bindLong(15, entity.getDueDate());
        stmt.bindLong(16, entity.getType());
 
        String qrcodeContent = entity.getQrcodeContent();
        if (qrcodeContent != null) {
            stmt.bindString(17, qrcodeContent);
        }
 
        String qrcodeImage = entity.getQrcodeImage();
        if (qrcodeImage != null) {
            stmt.bindString(18, qrcodeImage);
        }
        stmt.bindLong(19, entity.getUserCount());
 
        String logobit = entity.getLogobit();
        if (logobit != null) {
            stmt.bindString(20, logobit);
        }
    }

    /**
     * Reads only the key column. offset is where this table's columns begin in the cursor, and
     * groupId has ordinal 0, so with offset 0 the key is column 0.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new ListGroup from the twenty columns starting at offset, in ordinal order, through
     * the all-fields constructor. Nullable strings are checked with isNull first, while the NOT
     * NULL numeric columns are read directly. For example, with offset 3 the name comes from
     * column 4 and logobit from column 22.
     */
    @Override
    public ListGroup readEntity(Cursor cursor, int offset) {
        ListGroup entity = new ListGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // slogan
            cursor.getLong(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notice
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nickName
            cursor.getShort(offset + 7) != 0, // groupNoDisturbing
            cursor.getShort(offset + 8) != 0, // chatTop
            cursor.getInt(offset + 9), // memberCount
            cursor.getShort(offset + 10) != 0, // joinValidation
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // backgroud
            cursor.getLong(offset + 12), // updateTime
            cursor.getShort(offset + 13) != 0, // isSave
            cursor.getLong(offset + 14), // dueDate
            cursor.getInt(offset + 15), // type
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // qrcodeContent
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // qrcodeImage
            cursor.getInt(offset + 18), // userCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // logobit
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place from the cursor row, groupId included,
     * with the same column mapping as the constructor-based readEntity above; keep the two in
     * step.
     */
    @Override
    public void readEntity(Cursor cursor, ListGroup entity, int offset) {
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSlogan(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setNotice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getShort(...) != 0 turns the stored 1 or 0 back into a boolean; any nonzero value counts
        // as true.
        entity.setGroupNoDisturbing(cursor.getShort(offset + 7) != 0);
        entity.setChatTop(cursor.getShort(offset + 8) != 0);
        entity.setMemberCount(cursor.getInt(offset + 9));
        entity.setJoinValidation(cursor.getShort(offset + 10) != 0);
        entity.setBackgroud(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
        entity.setIsSave(cursor.getShort(offset + 13) != 0);
        entity.setDueDate(cursor.getLong(offset + 14));
        entity.setType(cursor.getInt(offset + 15));
        entity.setQrcodeContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setQrcodeImage(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUserCount(cursor.getInt(offset + 18));
        entity.setLogobit(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /**
     * The rowId from the insert is not used and the entity is left as it is; the returned key is
     * the groupId the entity already holds.
     */
    @Override
    protected final String updateKeyAfterInsert(ListGroup entity, long rowId) {
        // The key is the groupId string itself, not the SQLite row id.
        return entity.getGroupId();
    }
    
    /**
     * A null entity gives a null key instead of an exception.
     */
    @Override
    public String getKey(ListGroup entity) {
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /**
     * True when the entity holds a groupId. Unlike getKey, this method needs a non-null entity.
     */
    @Override    
    public boolean hasKey(ListGroup entity) {
        return entity.getGroupId() != null;
    }

    /**
     * Returning true lets AbstractDao write values back into ListGroup instances, as
     * updateKeyAfterInsert and the in-place readEntity do.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
