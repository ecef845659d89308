/*
 * Contract for the door screen. The presenter loads, opens and favourites devices, fetches them by
 * address and saves device records. The view receives device lists, open results and the favourite
 * device, alongside the inherited scan callbacks.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.data.db.model.DeviceModel;
import com.velridex.fumen_android.widget.bean.Door;

import java.util.List;

public class DoorContract {

    public interface View extends BaseQRContract.View {
        /**
         * On failure the message to show is passed back.
         */
        void onOpenFailed(String message);

        void onOpenSuccess();

        void loadDevice(List<Door> doorList);

        void onOpenAres(ComplexDeviceList complexDeviceList);

        /**
         * 获取用户所有设备列表(Ares方式)
         */
        void onGetUserDeviceByAddressSuccess(List<Door> deviceList);

        void onGetUserDeviceByAddressFailed();

        void onGetFavoriteDevice(FavoriteDevice device);
    }

    /**
     * Package-private, unlike View, so only types in this package can refer to the presenter
     * contract.
     */
    interface Presenter extends BaseQRContract.Presenter {
        void loadDevice();

        void open(Door door);

        void openAres(ComplexDeviceList complexDeviceList);

        /**
         * 获取用户所有设备列表(Ares方式)
         */
        void getUserDeviceByAddress(String addressType, long addressId);

        void getFavoriteDevice();

        void saveDeviceData(List<DeviceModel> deviceModelList);
    }

}
