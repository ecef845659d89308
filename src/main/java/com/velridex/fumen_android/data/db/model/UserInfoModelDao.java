/*
 * Maps UserInfoModel objects to rows of the USER_INFO_MODEL SQLite table through greenDAO, keyed
 * by the phone string. createTable and dropTable manage the schema. The two bindValues overloads
 * write an entity's seven fields into statement slots 1 to 7, and readKey and the readEntity
 * overloads read them back from cursor columns in the same order, starting at a caller-given
 * offset. The Properties ordinals, the column order in createTable, the bind indexes and the
 * cursor offsets must all agree; changing one without the others shifts every later column.
 */
package com.velridex.fumen_android.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_MODEL".
*/
public class UserInfoModelDao extends AbstractDao<UserInfoModel, String> {

    /**
     * The SQL in createTable and dropTable writes this name out literally rather than using the
     * constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "USER_INFO_MODEL";

    /**
     * Properties of entity UserInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; its PHONE column is what
         * readKey, getKey and updateKeyAfterInsert return.
         */
        public final static Property Phone = new Property(0, String.class, "phone", true, "PHONE");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        /**
         * int properties map to NOT NULL INTEGER columns, so bindValues binds them unconditionally
         * and never leaves them NULL.
         */
        public final static Property AuditFlag = new Property(2, int.class, "auditFlag", false, "AUDIT_FLAG");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property AuthFlag = new Property(5, int.class, "authFlag", false, "AUTH_FLAG");
        /**
         * Stored as INTEGER 1 or 0 because SQLite has no boolean type; readEntity turns any
         * nonzero value back into true.
         */
        public final static Property App_collector = new Property(6, boolean.class, "app_collector", false, "APP_COLLECTOR");
    }


    public UserInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The extra DaoSession argument goes to the base class along with the config; the
     * single-argument constructor passes the config alone.
     */
    public UserInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix, empty or "IF NOT EXISTS ", is applied to both the table and the index,
        // so a repeated call with true skips both instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_MODEL\" (" + //
                "\"PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: phone
                "\"ID\" TEXT," + // 1: id
                "\"AUDIT_FLAG\" INTEGER NOT NULL ," + // 2: auditFlag
                "\"SEX\" TEXT," + // 3: sex
                "\"NAME\" TEXT," + // 4: name
                "\"AUTH_FLAG\" INTEGER NOT NULL ," + // 5: authFlag
                "\"APP_COLLECTOR\" INTEGER NOT NULL );"); // 6: app_collector
        // Requires each ID and PHONE pair to be unique across rows, in addition to the primary key
        // on PHONE.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_USER_INFO_MODEL_ID_PHONE ON \"USER_INFO_MODEL\"" +
                " (\"ID\" ASC,\"PHONE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping a table also removes its indexes, so IDX_USER_INFO_MODEL_ID_PHONE
        // needs no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoModel entity) {
        // Cleared first so that a slot skipped for a null phone, id, sex or name is bound as NULL
        // rather than keeping the previous entity's value when the statement is reused.
        stmt.clearBindings();
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(1, phone);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // Slot 3 takes auditFlag widened to long; the int and boolean slots are bound without a
        // null check.
        stmt.bindLong(3, entity.getAuditFlag());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getAuthFlag());
        // Slot 7 gets 1 for true and 0 for false.
        stmt.bindLong(7, entity.getApp_collector() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoModel entity) {
        // Same slot layout as the DatabaseStatement overload, for the platform SQLiteStatement;
        // the two bodies must be changed together.
        stmt.clearBindings();
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(1, phone);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getAuditFlag());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getAuthFlag());
        stmt.bindLong(7, entity.getApp_collector() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset is added to every column index, so a row may start at any cursor column; with
        // offset 3, phone is read from column 3 and app_collector from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public UserInfoModel readEntity(Cursor cursor, int offset) {
        // Nullable string columns are tested with isNull so that a NULL cell yields null; the NOT
        // NULL int columns are read directly with getInt, and app_collector becomes true for any
        // nonzero value.
        UserInfoModel entity = new UserInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // phone
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.getInt(offset + 2), // auditFlag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sex
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // authFlag
            cursor.getShort(offset + 6) != 0 // app_collector
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfoModel entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructor form.
        entity.setPhone(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuditFlag(cursor.getInt(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAuthFlag(cursor.getInt(offset + 5));
        entity.setApp_collector(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(UserInfoModel entity, long rowId) {
        // Returns the phone already on the entity and ignores rowId, because the key is the text
        // PHONE column, not SQLite's row id.
        return entity.getPhone();
    }
    
    @Override
    public String getKey(UserInfoModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoModel entity) {
        // An entity whose phone is null counts as having no key.
        return entity.getPhone() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored rows by key.
        return true;
    }
    
}
