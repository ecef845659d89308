/*
 * Opens the named greenDAO database. When the stored schema version is older than the code's, it
 * logs both versions and hands the upgrade to MigrationHelper, with callbacks that drop or create
 * every table DaoMaster defines.
 */
package com.velridex.fumen_android.data.db;

import android.content.Context;

import com.velridex.fumen_android.data.db.model.DaoMaster;
import com.velridex.fumen_android.data.db.model.DeviceModelDao;
import com.velridex.fumen_android.data.db.model.UserInfoModelDao;
import com.velridex.fumen_android.di.ApplicationContext;
import com.velridex.fumen_android.di.DatabaseName;
import com.velridex.library.util.L;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.greendao.database.Database;

/*
 * greenDAO database open helper
 */
@Singleton
public class DbOpenHelper extends DaoMaster.OpenHelper {

    @Inject
    public DbOpenHelper(@ApplicationContext Context context, @DatabaseName String databaseName) {
        super(context, databaseName);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        L.e("DB_OLD_VERSION : " + oldVersion + ", DB_NEW_VERSION : " + newVersion);
        // DeviceModelDao and UserInfoModelDao are the DAO classes passed to migrate. The listener
        // callbacks simply forward to DaoMaster, and MigrationHelper chooses the ifExists and
        // ifNotExists flags.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, DeviceModelDao.class, UserInfoModelDao.class);
    }
}
