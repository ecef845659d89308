/*
 * Response carrying a list of the top-level UnitRecordItem under the name personWalkWith. Unlike
 * AppUserResult, its getter returns null when nothing was set.
 */
package com.velridex.fumen_android.http.bean.resp;

import com.velridex.library.http.bean.BaseHttpBean;

import java.util.List;

public class GetPersonWalkWithResp extends BaseHttpBean {

    private static final long serialVersionUID = 2863328436218850505L;

    private List<UnitRecordItem> personWalkWith;

    public List<UnitRecordItem> getPersonWalkWith() {
        return personWalkWith;
    }

    public void setPersonWalkWith(List<UnitRecordItem> personWalkWith) {
        this.personWalkWith = personWalkWith;
    }

}
