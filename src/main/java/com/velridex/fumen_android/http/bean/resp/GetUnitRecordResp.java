/*
 * Response carrying a list of the top-level UnitRecordItem, not AppUserResult's nested type of the
 * same name. The getter returns null when unset.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class GetUnitRecordResp extends BaseHttpBean {

    private static final long serialVersionUID = 3682173178347033364L;

    private List<UnitRecordItem> unitRecord;

    public List<UnitRecordItem> getUnitRecord() {
        return unitRecord;
    }

    public void setUnitRecord(List<UnitRecordItem> unitRecord) {
        this.unitRecord = unitRecord;
    }

}
