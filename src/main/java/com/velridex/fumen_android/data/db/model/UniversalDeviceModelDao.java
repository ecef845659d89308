/*
 * Maps UniversalDeviceModel objects to the six columns of UNIVERSAL_DEVICE_MODEL on top of
 * greenDAO's AbstractDao. createTable and dropTable manage the schema, the two bindValues
 * overloads fill insert and update statements, readKey and readEntity rebuild objects from a
 * cursor, and updateKeyAfterInsert stores the rowid of a new row. Properties positions, column
 * order, bind indexes and cursor offsets describe one layout and change together.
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
 * DAO for table "UNIVERSAL_DEVICE_MODEL".
 * The key is the server's device id.
*/
public class UniversalDeviceModelDao extends AbstractDao<UniversalDeviceModel, Long> {

    public static final String TABLENAME = "UNIVERSAL_DEVICE_MODEL";

    /**
     * Properties of entity UniversalDeviceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 and the true flag make _id the primary key; the position is also the cursor
         * offset used by readKey.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Param = new Property(3, String.class, "param", false, "PARAM");
        public final static Property Sn = new Property(4, String.class, "sn", false, "SN");
        public final static Property Manufacturer = new Property(5, String.class, "manufacturer", false, "MANUFACTURER");
    }


    public UniversalDeviceModelDao(DaoConfig config) {
        super(config);
    }
    
    public UniversalDeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call harmless when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UNIVERSAL_DEVICE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"PARAM\" TEXT," + // 3: param
                "\"SN\" TEXT," + // 4: sn
                "\"MANUFACTURER\" TEXT );"); // 5: manufacturer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an SQL error when the table has never been created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UNIVERSAL_DEVICE_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Bound parameters are 1-based, so each field binds at its position + 1, e.g. param at
     * position 3 binds at 4. Null strings are left unbound, which works only because clearBindings
     * has first reset every parameter to NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UniversalDeviceModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String param = entity.getParam();
        if (param != null) {
            stmt.bindString(4, param);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(5, sn);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(6, manufacturer);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for the platform SQLiteStatement; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UniversalDeviceModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String param = entity.getParam();
        if (param != null) {
            stmt.bindString(4, param);
        }
 
        String sn = entity.getSn();
        if (sn != null) {
            stmt.bindString(5, sn);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(6, manufacturer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null, not 0, when the _id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset to offset+5; all six are nullable, so each is checked with isNull and
     * NULL becomes null rather than a default value.
     */
    @Override
    public UniversalDeviceModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order 0..5.
        UniversalDeviceModel entity = new UniversalDeviceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // param
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // manufacturer
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place, column by column, with the same offsets as the
     * two-argument readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UniversalDeviceModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParam(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setManufacturer(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The key is the rowid, so the id given by SQLite is written back to the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(UniversalDeviceModel entity, long rowId) {
        // The key column is declared INTEGER PRIMARY KEY, the SQLite rowid, so rowId is either the
        // id that was bound or, for a null id, the one SQLite chose. Setting it changes hashCode,
        // so the entity should not sit in a hash-based collection during the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UniversalDeviceModel entity) {
        // Null-safe, returning null for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UniversalDeviceModel entity) {
        // Dereferences entity without a check, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true, since the entity's setters let the base class change an instance in place.
        return true;
    }
    
}
