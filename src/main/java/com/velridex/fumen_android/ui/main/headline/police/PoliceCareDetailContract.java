/*
 * Pairs the care-detail presenter's two requests, the order fetch and the unit record fetch, each
 * keyed by an order id, with the view callbacks that receive each result.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.http.bean.resp.AppUserResult;
import com.velridex.fumen_android.http.bean.resp.GetUnitRecordResp;
import com.velridex.fumen_android.ui.base.BaseView;

class PoliceCareDetailContract {
    interface Presenter {
        void orderGet(String orderId);

        void getUnitRecord(String orderId);
    }

    interface View extends BaseView {
        void onOrderGetResult(AppUserResult result);

        void onGetUnitRecordResult(GetUnitRecordResp resp);
    }
}
