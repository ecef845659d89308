/*
 * Built by DaoMaster.newSession from the master's config map. The constructor gives each entity
 * one DAO and registers it under its entity class, so a lookup by entity finds the right DAO.
 */
package com.velridex.fumen_android.data.db.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity, each with its own copy of the master's config and identity scope.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig deviceModelDaoConfig;
    private final DaoConfig universalDeviceModelDaoConfig;
    private final DaoConfig userInfoModelDaoConfig;

    private final DeviceModelDao deviceModelDao;
    private final UniversalDeviceModelDao universalDeviceModelDao;
    private final UserInfoModelDao userInfoModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched; the identity scope set next belongs to
        // this session only, so entities cached here are never seen by another session.
        deviceModelDaoConfig = daoConfigMap.get(DeviceModelDao.class).clone();
        // With IdentityScopeType.Session, loaded entities are cached by key; with None, every load
        // builds a new object.
        deviceModelDaoConfig.initIdentityScope(type);

        universalDeviceModelDaoConfig = daoConfigMap.get(UniversalDeviceModelDao.class).clone();
        universalDeviceModelDaoConfig.initIdentityScope(type);

        userInfoModelDaoConfig = daoConfigMap.get(UserInfoModelDao.class).clone();
        userInfoModelDaoConfig.initIdentityScope(type);

        deviceModelDao = new DeviceModelDao(deviceModelDaoConfig, this);
        universalDeviceModelDao = new UniversalDeviceModelDao(universalDeviceModelDaoConfig, this);
        userInfoModelDao = new UserInfoModelDao(userInfoModelDaoConfig, this);

        // Maps each entity class to its DAO, which lets the session's generic methods, such as
        // insert(entity), find the DAO from the object's class.
        registerDao(DeviceModel.class, deviceModelDao);
        registerDao(UniversalDeviceModel.class, universalDeviceModelDao);
        registerDao(UserInfoModel.class, userInfoModelDao);
    }

    public DeviceModelDao getDeviceModelDao() {
        return deviceModelDao;
    }

    public UniversalDeviceModelDao getUniversalDeviceModelDao() {
        return universalDeviceModelDao;
    }

    public UserInfoModelDao getUserInfoModelDao() {
        return userInfoModelDao;
    }
}
