/*
 * Runs a schema change in three phases that must stay in this order. First it copies each existing
 * table into a temporary table, then it lets the listener drop and recreate every table, and last
 * it copies the shared columns back and drops the temporary tables. Tables of DAO classes not
 * passed in, and tables that do not exist yet, are only recreated and start empty.
 */
package com.velridex.fumen_android.data.db;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数据库升级：keeps the rows of the given DAOs' tables while every table is dropped and created
 * again. Rows go through temp tables; only the columns both versions have are copied back.
 */
public final class MigrationHelper {

    private static final String TEMP_PREFIX = "TEMP_";

    private MigrationHelper() {
    }

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> kept = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            // A table that is new in this version has no rows to save, so it gets no temporary
            // copy.
            if (!tableExists(db, config.tablename)) {
                continue;
            }
            String temp = TEMP_PREFIX + config.tablename;
            // Clears a temporary table left over on this connection, so the CREATE ... AS below
            // does not fail.
            db.execSQL("DROP TABLE IF EXISTS " + quote(temp));
            // A temporary table lives only for this connection, so the copy back must happen
            // within this same call.
            db.execSQL("CREATE TEMPORARY TABLE " + quote(temp) + " AS SELECT * FROM " + quote(config.tablename));
            kept.add(config);
        }

        listener.onDropAllTables(db, true);
        // ifNotExists is false because every table was just dropped; a leftover table would make
        // this throw.
        listener.onCreateAllTables(db, false);

        for (DaoConfig config : kept) {
            String temp = TEMP_PREFIX + config.tablename;
            List<String> oldColumns = columnsOf(db, temp);
            StringBuilder columns = new StringBuilder();
            // Example: old columns _id, NAME and new columns _id, NAME, AGE give "_id","NAME"; AGE
            // takes its default, and any column dropped from the new schema is lost.
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    if (columns.length() > 0) {
                        columns.append(',');
                    }
                    columns.append(quote(column));
                }
            }
            // With no shared column the rows are discarded, but the temporary table is still
            // dropped.
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + columns + ") SELECT "
                        + columns + " FROM " + quote(temp));
            }
            db.execSQL("DROP TABLE " + quote(temp));
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        // LIMIT 0 returns only the column names, with no rows.
        Cursor cursor = db.rawQuery("SELECT * FROM " + quote(table) + " LIMIT 0", null);
        try {
            return Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
