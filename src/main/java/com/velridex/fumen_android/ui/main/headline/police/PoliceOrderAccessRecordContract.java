/*
 * Defines the contract for the access record screen. The presenter fetches records by id, and the
 * view receives the whole response.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.http.bean.resp.GetUnitRecordResp;
import com.velridex.fumen_android.ui.base.BaseView;

class PoliceOrderAccessRecordContract {
    interface View extends BaseView {
        void onGetUnitRecordResult(GetUnitRecordResp getUnitRecordResp);
    }

    interface Presenter {
        void getUnitRecord(String id);
    }
}
