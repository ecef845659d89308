/*
 * Holds one door device that cannot change after it is built, because the constructor sets every
 * field and only getters follow. It is Serializable, so it can be stored or passed as a whole.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;

/**
 * A door device; param is the JSON text of DeviceParam.
 */
public class Device implements Serializable {

    private static final long serialVersionUID = -3011764180637088353L;

    private long id;
    private String type;
    private String name;
    /**
     * Kept as raw text here; it has to be parsed into DeviceParam when the Bluetooth details are
     * needed.
     */
    private String param;
    private String sn;
    private String manufacturer;

    /**
     * This is the only place the fields are set, and nothing changes them afterwards.
     */
    public Device(long id, String type, String name, String param, String sn, String manufacturer) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.param = param;
        this.sn = sn;
        this.manufacturer = manufacturer;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }

    public String getSn() {
        return sn;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
