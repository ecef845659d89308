/*
 * Holds one cached device record as a mutable object with one field per UNIVERSAL_DEVICE_MODEL
 * column, created and refilled by UniversalDeviceModelDao. Equality and hashing look only at id,
 * so the other fields never affect whether two instances count as the same.
 */
package com.velridex.fumen_android.data.db.model;

/**
 * A device a maintenance user may open, cached for the universal-open search.
 * Two models with the same id are equal, so a list keeps each device once.
 */
public class UniversalDeviceModel {

    private Long id;
    private String type;
    private String name;
    private String param;    // DeviceParam JSON
    private String sn;
    private String manufacturer;

    /**
     * Argument order matches the column order UniversalDeviceModelDao.readEntity passes in.
     */
    public UniversalDeviceModel(Long id, String type, String name, String param, String sn,
                                String manufacturer) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.param = param;
        this.sn = sn;
        this.manufacturer = manufacturer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UniversalDeviceModel)) {
            return false;
        }
        // Compares only the id: two instances with the same id but different names are equal, and
        // two with a null id are also equal to each other.
        Long other = ((UniversalDeviceModel) o).id;
        return id == null ? other == null : id.equals(other);
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals by using only id, with 0 for null; changing id through
        // setId while the object is in a hash set or used as a map key leaves it under its old
        // hash.
        return id == null ? 0 : id.hashCode();
    }
}
