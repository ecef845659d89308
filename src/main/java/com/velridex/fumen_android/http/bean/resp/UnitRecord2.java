/*
 * Pairs an address with its hourly counts, and reuses AppUserResult.UnitRecordItem for each hour
 * instead of a type of its own.
 */
package com.velridex.fumen_android.http.bean.resp;

import java.io.Serializable;
import java.util.List;

/**
 * Hourly access counts at one address.
 */
public class UnitRecord2 implements Serializable {

    private static final long serialVersionUID = 3439103867815092442L;

    private String address;
    private List<AppUserResult.UnitRecordItem> list;

    public String getAddress() {
        return address;
    }

    public List<AppUserResult.UnitRecordItem> getList() {
        return list;
    }
}
