/*
 * Maps DeviceModel objects to rows of the DEVICE_MODEL table on top of greenDAO's AbstractDao. The
 * static createTable and dropTable manage the schema, the two bindValues overloads copy an
 * entity's fields into an insert or update statement, and readKey and the readEntity pair turn a
 * cursor row back into an object. The positions in Properties, the CREATE TABLE column order, the
 * 1-based bind indexes and the cursor offsets all describe one layout and must change together.
 * After an insert the base class hands the new rowid to updateKeyAfterInsert, which stores it in
 * the entity.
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
 * DAO for table "DEVICE_MODEL".
 * The key is the server's device id; an entity without one gets the SQLite rowid.
*/
public class DeviceModelDao extends AbstractDao<DeviceModel, Long> {

    public static final String TABLENAME = "DEVICE_MODEL";

    /**
     * Properties of entity DeviceModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position within a cursor row, true marks _id as the
         * primary key, and the last argument is the column name used in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Manufacturer = new Property(2, String.class, "manufacturer", false, "MANUFACTURER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property DevSn = new Property(4, String.class, "devSn", false, "DEV_SN");
        public final static Property DevMac = new Property(5, String.class, "devMac", false, "DEV_MAC");
        public final static Property DevType = new Property(6, int.class, "devType", false, "DEV_TYPE");
        public final static Property EKey = new Property(7, String.class, "eKey", false, "E_KEY");
        public final static Property Cardno = new Property(8, String.class, "cardno", false, "CARDNO");
    }


    public DeviceModelDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" TEXT," + // 1: type
                "\"MANUFACTURER\" TEXT," + // 2: manufacturer
                "\"NAME\" TEXT," + // 3: name
                "\"DEV_SN\" TEXT," + // 4: devSn
                "\"DEV_MAC\" TEXT," + // 5: devMac
                "\"DEV_TYPE\" INTEGER NOT NULL ," + // 6: devType
                "\"E_KEY\" TEXT," + // 7: eKey
                "\"CARDNO\" TEXT );"); // 8: cardno
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; true turns
        // that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Null fields are skipped rather than bound, so clearBindings must come first: it resets every
     * parameter to NULL and keeps a value from the previously bound entity from leaking into this
     * row. Bind index is property position + 1, e.g. devMac is position 5 and binds at 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(3, manufacturer);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String devSn = entity.getDevSn();
        if (devSn != null) {
            stmt.bindString(5, devSn);
        }
 
        String devMac = entity.getDevMac();
        if (devMac != null) {
            stmt.bindString(6, devMac);
        }
        // devType is a primitive int and its column is NOT NULL, so it is always bound, with no
        // null check.
        stmt.bindLong(7, entity.getDevType());
 
        String eKey = entity.geteKey();
        if (eKey != null) {
            stmt.bindString(8, eKey);
        }
 
        String cardno = entity.getCardno();
        if (cardno != null) {
            stmt.bindString(9, cardno);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, on the platform SQLiteStatement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String manufacturer = entity.getManufacturer();
        if (manufacturer != null) {
            stmt.bindString(3, manufacturer);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String devSn = entity.getDevSn();
        if (devSn != null) {
            stmt.bindString(5, devSn);
        }
 
        String devMac = entity.getDevMac();
        if (devMac != null) {
            stmt.bindString(6, devMac);
        }
        stmt.bindLong(7, entity.getDevType());
 
        String eKey = entity.geteKey();
        if (eKey != null) {
            stmt.bindString(8, eKey);
        }
 
        String cardno = entity.getCardno();
        if (cardno != null) {
            stmt.bindString(9, cardno);
        }
    }

    /**
     * offset is the cursor column where this entity's columns start, so the key sits at offset; a
     * NULL _id gives null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads columns offset to offset+8; with offset 3, for example, id comes from column 3 and
     * cardno from column 11. Each nullable column is tested with isNull first so NULL becomes null
     * instead of a default number, while devType is read directly because its column is NOT NULL.
     */
    @Override
    public DeviceModel readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order 0..8.
        DeviceModel entity = new DeviceModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // manufacturer
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // devSn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // devMac
            cursor.getInt(offset + 6), // devType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // eKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // cardno
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object with the row's values instead of allocating a
     * new one, using the same offsets as the two-argument readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DeviceModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setManufacturer(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevSn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDevMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDevType(cursor.getInt(offset + 6));
        entity.seteKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCardno(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /**
     * The key is the rowid, so the id given by SQLite is written back to the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(DeviceModel entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, which SQLite makes the rowid, so when an id was
        // bound rowId equals it, and when it was null SQLite picked one, typically one above the
        // largest existing rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(DeviceModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences entity directly, so the caller must pass a non-null entity.
     */
    @Override
    public boolean hasKey(DeviceModel entity) {
        return entity.getId() != null;
    }

    /**
     * Returns true because DeviceModel has setters for every column, which updateKeyAfterInsert
     * and the three-argument readEntity use to change an instance in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
