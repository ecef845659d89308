/*
 * Contract between the more-doors screen and its presenter: each Presenter request, except
 * putFavoriteDevice, is answered through its matching View callback, and putFavoriteDevice is
 * answered through onPutFavoriteDeviceSuccess.
 */
package com.velridex.fumen_android.ui.main.door;

import com.velridex.fumen_android.bean.ComplexDevice;
import com.velridex.fumen_android.bean.ComplexDeviceList;
import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * 描述 开门Contract .
 */
public class MoreDoorContract {

    //视图
    interface View extends BaseView {
        // 获取全部门禁成功
        void onGetComplexDevicedSuccess(ComplexDevice complexDeviceLists);

        /**
         * Delivers the saved favourites; the view treats null or an empty list as none.
         */
        void onGetFavoriteDeviceSuccess(FavoriteDevice favoriteDevice);

        /**
         * Response to putFavoriteDevice as a map holding a status entry.
         */
        void onPutFavoriteDeviceSuccess(Map<String, Object> result);

        void onOpenSuccess();

        void onOpenFailed(String errMessage);
    }

    // Presenter
    interface Presenter {
        void getComplexDevice();

        void getFavoriteDevice();

        /**
         * Saves the given favourites in list order.
         */
        void putFavoriteDevice(List<ComplexDeviceList> favortite);

        /**
         * Requests a door open; the outcome arrives through onOpenSuccess or onOpenFailed.
         */
        void openAres(ComplexDeviceList favoriteDevice);
    }
}
