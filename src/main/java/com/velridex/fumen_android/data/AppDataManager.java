/*
 * Exposes the app's stored data through DataManager by forwarding each call unchanged to the
 * injected DbHelper, so callers get exactly the synchronous results or lazy Flowables that helper
 * returns. One instance is shared through the Singleton scope. No state beyond the two injected
 * references is kept. Because DataManager extends DbHelper, adding a method to DbHelper requires a
 * matching forwarding method here.
 */
package com.velridex.fumen_android.data;

import android.content.Context;

import com.velridex.fumen_android.data.db.DbHelper;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.data.db.model.UniversalDeviceModel;
import com.velridex.fumen_android.data.db.model.UserInfoModel;
import com.velridex.fumen_android.di.ApplicationContext;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppDataManager implements DataManager {

    private final Context mContext;
    private final DbHelper mDbHelper;

    @Inject
    public AppDataManager(@ApplicationContext Context mContext, DbHelper mDbHelper) {
        this.mContext = mContext;
        this.mDbHelper = mDbHelper;
    }

    @Override
    public DeviceModel queryDevice(long id) {
        return mDbHelper.queryDevice(id);
    }

    @Override
    public Flowable<List<DeviceModel>> queryDevice(String sn) {
        return mDbHelper.queryDevice(sn);
    }

    @Override
    public List<DeviceModel> queryDeviceByKw(String name) {
        return mDbHelper.queryDeviceByKw(name);
    }

    @Override
    public Flowable<Long> insertDevice(DeviceModel deviceModel) {
        return mDbHelper.insertDevice(deviceModel);
    }

    @Override
    public Flowable<List<DeviceModel>> insertDevices(List<DeviceModel> deviceModels) {
        return mDbHelper.insertDevices(deviceModels);
    }

    @Override
    public Flowable<List<DeviceModel>> getAllDevices() {
        return mDbHelper.getAllDevices();
    }

    @Override
    public Flowable<Boolean> deleteAllDevices() {
        return mDbHelper.deleteAllDevices();
    }

    @Override
    public UserInfoModel queryUserInfo(String phone) {
        return mDbHelper.queryUserInfo(phone);
    }

    @Override
    public Flowable<Long> inserUserInfo(UserInfoModel userInfo) {
        return mDbHelper.inserUserInfo(userInfo);
    }

    @Override
    public Flowable<UserInfoModel> update(UserInfoModel model) {
        return mDbHelper.update(model);
    }

    @Override
    public Flowable<Boolean> deleteByKey(String username) {
        return mDbHelper.deleteByKey(username);
    }

    @Override
    public Flowable<Boolean> deleteAllUserInfo() {
        return mDbHelper.deleteAllUserInfo();
    }

    @Override
    public Flowable<Boolean> deleteUniversalAllDevices() {
        return mDbHelper.deleteUniversalAllDevices();
    }

    @Override
    public Flowable<List<UniversalDeviceModel>> insertUniversalDevices(List<UniversalDeviceModel> deviceModels) {
        return mDbHelper.insertUniversalDevices(deviceModels);
    }

    @Override
    public Flowable<List<UniversalDeviceModel>> getUniversalAllDevices() {
        return mDbHelper.getUniversalAllDevices();
    }

    @Override
    public List<UniversalDeviceModel> queryUniversalDeviceByKw(String name) {
        return mDbHelper.queryUniversalDeviceByKw(name);
    }

}
