/*
 * Both device lists can be null or empty independently of each other, so code that merges building
 * and complex doors has to handle each list on its own.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

/**
 * Doors of a house: building and complex devices, and the door card number.
 */
public class GetUserDeviceByAddressResp extends BaseHttpBean {

    private static final long serialVersionUID = 4104336966944732644L;

    /**
     * Holds the card for this house only; another house can return a different number.
     */
    private String card; // 门禁卡号
    private List<Device> amBuildingDevice;
    private List<Device> amComplexDevice;

    public String getCard() {
        return card;
    }

    public List<Device> getAmBuildingDevice() {
        return amBuildingDevice;
    }

    public List<Device> getAmComplexDevice() {
        return amComplexDevice;
    }
}
