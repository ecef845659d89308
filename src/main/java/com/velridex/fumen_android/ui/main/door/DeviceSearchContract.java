/*
 * Defines how the door search screen and its presenter talk to each other. The view receives lists
 * of doors and the results of open attempts. The presenter loads devices, takes the search field
 * and opens a chosen door.
 */
package com.velridex.fumen_android.ui.main.door;

import androidx.appcompat.widget.AppCompatEditText;

import com.velridex.fumen_android.ui.base.BaseView;
import com.velridex.fumen_android.widget.bean.Door;

import java.util.List;

/**
 * *********************************************************************
 * <p>开门-搜索</p>
 */
public class DeviceSearchContract {


    interface View extends BaseView {

        void setData(List<Door> list);

        void onOpenSuccess();

        void onOpenFailed(String msg);
    }

    interface Presenter {

        void loadAllDevice();

        /**
         * Takes the input widget itself rather than its text.
         */
        void textChanges(AppCompatEditText et);

        void open(Door door);

    }
}
