/*
 * Declares the screen methods the device-open Activity provides and the presenter operations it
 * calls: load all devices, watch a search field, and open one device.
 */
package com.velridex.fumen_android.ui.main.mine.support;

import androidx.appcompat.widget.AppCompatEditText;

import com.velridex.fumen_android.http.bean.resp.Device;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public class SupportUniversalOpenContract {

    interface View extends BaseView {
        void setData(List<Device> devices);
        void onOpenSuccess();
        void onOpenFailed(String errorMsg);
    }

    interface Presenter {
        void getAllDevice();
        void textChanges(AppCompatEditText editText);
        void open(Device device);
    }

}
