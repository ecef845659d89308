/*
 * HTTP response bean holding a favoriteDevice list of ComplexDeviceList entries, exposed through
 * the accessor names getComplexDeviceLists and setComplexDeviceLists rather than the field name.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class FavoriteDevice  extends BaseHttpBean {

    private List<ComplexDeviceList> favoriteDevice;

    public List<ComplexDeviceList> getComplexDeviceLists() {
        return favoriteDevice;
    }

    public void setComplexDeviceLists(List<ComplexDeviceList> favoriteDevice) {
        this.favoriteDevice = favoriteDevice;
    }

}
