/*
 * Wraps the flat list of Device entries; allDevice stays null if the answer leaves it out, so
 * check it before use.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * Every device a maintenance user may open.
 */
public class GetAllDeviceResp extends BaseHttpBean {

    private static final long serialVersionUID = -4015043317991551128L;

    private List<Device> allDevice;

    public List<Device> getAllDevice() {
        return allDevice;
    }
}
