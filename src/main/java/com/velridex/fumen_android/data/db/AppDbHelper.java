/*
 * Implements DbHelper on one greenDAO session opened over the writable database, covering devices,
 * universal devices and user info. The lookups by id, key or keyword run at once on the caller's
 * thread. Inserts, updates, deletes, serial lookups and full loads are wrapped by wrap into
 * Flowables that touch the database only when subscribed, and again on each new subscription. The
 * session is built once in the constructor and shared by every method.
 */
package com.velridex.fumen_android.data.db;

import com.velridex.fumen_android.data.db.model.DaoMaster;
import com.velridex.fumen_android.data.db.model.DaoSession;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.data.db.model.DeviceModelDao;
import com.velridex.fumen_android.data.db.model.UniversalDeviceModel;
import com.velridex.fumen_android.data.db.model.UniversalDeviceModelDao;
import com.velridex.fumen_android.data.db.model.UserInfoModel;

import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppDbHelper implements DbHelper {

    private final DaoSession mDaoSession;

    @Inject
    public AppDbHelper(DbOpenHelper dbOpenHelper) {
        // Opening the writable database here lets the open helper create or upgrade the schema
        // before any DAO is used, and a failure to open surfaces from construction rather than
        // from a later query.
        mDaoSession = new DaoMaster(dbOpenHelper.getWritableDb()).newSession();
    }

    @Override
    public DeviceModel queryDevice(long id) {
        // greenDAO load returns the row with this primary key, or null if none exists.
        return mDaoSession.getDeviceModelDao().load(id);
    }

    @Override
    public Flowable<List<DeviceModel>> queryDevice(String sn) {
        return wrap(new Callable<List<DeviceModel>>() {
            @Override
            public List<DeviceModel> call() throws Exception {
                // The serial is matched exactly, and an empty list, not null, is emitted when no
                // device has it.
                return mDaoSession.getDeviceModelDao().queryBuilder()
                        .where(DeviceModelDao.Properties.DevSn.eq(sn))
                        .list();
            }
        });
    }

    @Override
    public List<DeviceModel> queryDeviceByKw(String name) {
        // Substring match: the name "pump" becomes the pattern "%pump%", which matches "Water pump
        // 2". A % or _ inside name also acts as a wildcard, and a null name searches for the text
        // "null".
        return mDaoSession.getDeviceModelDao()
                .queryBuilder()
                .where(DeviceModelDao.Properties.Name.like("%" + name + "%"))
                .list();
    }

    @Override
    public Flowable<Long> insertDevice(DeviceModel deviceModel) {
        return wrap(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                return mDaoSession.getDeviceModelDao().insert(deviceModel);
            }
        });
    }

    @Override
    public Flowable<List<DeviceModel>> insertDevices(List<DeviceModel> deviceModels) {
        return wrap(new Callable<List<DeviceModel>>() {
            @Override
            public List<DeviceModel> call() throws Exception {
                // insertInTx writes all rows in one transaction, and the same list object is then
                // handed back to the subscriber.
                mDaoSession.getDeviceModelDao().insertInTx(deviceModels);
                return deviceModels;
            }
        });
    }

    @Override
    public Flowable<List<DeviceModel>> getAllDevices() {
        return wrap(new Callable<List<DeviceModel>>() {
            @Override
            public List<DeviceModel> call() throws Exception {
                return mDaoSession.getDeviceModelDao().loadAll();
            }
        });
    }

    @Override
    public Flowable<Boolean> deleteAllDevices() {
        return wrap(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                mDaoSession.getDeviceModelDao().deleteAll();
                // deleteAll returns nothing, so true only signals that the call finished without
                // throwing.
                return true;
            }
        });
    }

    @Override
    public UserInfoModel queryUserInfo(String phone) {
        return mDaoSession.getUserInfoModelDao().load(phone);
    }

    @Override
    public Flowable<Long> inserUserInfo(UserInfoModel userInfo) {
        return wrap(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // insertOrReplace overwrites any row with the same key, and the emitted Long is
                // the row id it reports.
                return mDaoSession.getUserInfoModelDao().insertOrReplace(userInfo);
            }
        });
    }

    @Override
    public Flowable<UserInfoModel> update(UserInfoModel model) {
        return wrap(new Callable<UserInfoModel>() {
            @Override
            public UserInfoModel call() throws Exception {
                // The update matches on the model's key, and the emitted value is the same object
                // that was passed in.
                mDaoSession.getUserInfoModelDao().update(model);
                return model;
            }
        });
    }

    @Override
    public Flowable<Boolean> deleteByKey(String username) {
        return wrap(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Uses the same String primary key that queryUserInfo loads by. true is emitted
                // once the delete call returns without throwing.
                mDaoSession.getUserInfoModelDao().deleteByKey(username);
                return true;
            }
        });
    }

    @Override
    public Flowable<Boolean> deleteAllUserInfo() {
        return wrap(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                mDaoSession.getUserInfoModelDao().deleteAll();
                return true;
            }
        });
    }

    @Override
    public Flowable<Boolean> deleteUniversalAllDevices() {
        return wrap(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                mDaoSession.getUniversalDeviceModelDao().deleteAll();
                return true;
            }
        });
    }

    @Override
    public Flowable<List<UniversalDeviceModel>> insertUniversalDevices(List<UniversalDeviceModel> deviceModels) {
        return wrap(new Callable<List<UniversalDeviceModel>>() {
            @Override
            public List<UniversalDeviceModel> call() throws Exception {
                mDaoSession.getUniversalDeviceModelDao().insertInTx(deviceModels);
                return deviceModels;
            }
        });
    }

    @Override
    public Flowable<List<UniversalDeviceModel>> getUniversalAllDevices() {
        return wrap(new Callable<List<UniversalDeviceModel>>() {
            @Override
            public List<UniversalDeviceModel> call() throws Exception {
                return mDaoSession.getUniversalDeviceModelDao().loadAll();
            }
        });
    }

    @Override
    public List<UniversalDeviceModel> queryUniversalDeviceByKw(String name) {
        return mDaoSession.getUniversalDeviceModelDao()
                .queryBuilder()
                .where(UniversalDeviceModelDao.Properties.Name.like("%" + name + "%"))
                .list();
    }

    /**
     * fromCallable defers the callable until subscription and emits its single result, or an error
     * if it throws or returns null. No scheduler is applied, so the work runs on whichever thread
     * subscribes unless the caller adds subscribeOn.
     */
    private <R> Flowable<R> wrap(Callable<R> func) {
        return Flowable.fromCallable(func);
    }

}
