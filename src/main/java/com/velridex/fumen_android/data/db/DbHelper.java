/*
 * Declares the database operations for devices, universal devices and user info. Lookups by id,
 * key or keyword return their results directly, while writes, deletes, serial lookups and bulk
 * loads return Flowables. DataManager extends this interface and AppDbHelper implements it.
 */
package com.velridex.fumen_android.data.db;

import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.data.db.model.UniversalDeviceModel;
import com.velridex.fumen_android.data.db.model.UserInfoModel;

import io.reactivex.Flowable;

import java.util.List;

public interface DbHelper {

    /**
     * Returns at once. The other queryDevice overload differs by taking the serial as a String and
     * returning a Flowable.
     */
    DeviceModel queryDevice(final long id);

    Flowable<List<DeviceModel>> queryDevice(String sn);

    List<DeviceModel> queryDeviceByKw(String name);

    Flowable<Long> insertDevice(DeviceModel deviceModel);

    Flowable<List<DeviceModel>> insertDevices(List<DeviceModel> deviceModels);

    Flowable<List<DeviceModel>> getAllDevices();

    Flowable<Boolean> deleteAllDevices();


    UserInfoModel queryUserInfo(String phone);

    Flowable<Long> inserUserInfo(UserInfoModel userInfo);

    Flowable<UserInfoModel> update(UserInfoModel model);

    Flowable<Boolean> deleteByKey(String username);

    Flowable<Boolean> deleteAllUserInfo();

    Flowable<Boolean> deleteUniversalAllDevices();

    Flowable<List<UniversalDeviceModel>> insertUniversalDevices(List<UniversalDeviceModel> deviceModels);

    Flowable<List<UniversalDeviceModel>> getUniversalAllDevices();

    List<UniversalDeviceModel> queryUniversalDeviceByKw(String name);

}
