/*
 * HTTP response bean whose complexDevice field maps string keys to lists of ComplexDeviceList
 * entries. It extends BaseHttpBean and is Serializable, but declares no serialVersionUID of its
 * own.
 */
package com.velridex.fumen_android.bean;

import com.velridex.library.http.bean.BaseHttpBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ComplexDevice extends BaseHttpBean implements Serializable {

    private Map<String, List<ComplexDeviceList>> complexDevice;


    public Map<String, List<ComplexDeviceList>> getComplexDevice() {
        return complexDevice;
    }

    public void setComplexDevice(Map<String, List<ComplexDeviceList>> complexDevice) {
        this.complexDevice = complexDevice;
    }

}
