/*
 * Pairs a view that receives a fetched order's AppUserResult with a presenter that starts the
 * fetch by order id.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.http.bean.resp.AppUserResult;
import com.velridex.fumen_android.ui.base.BaseView;

class PoliceOrderDetailContract {

    interface View extends BaseView {
        void onOrderGetResult(AppUserResult result);
    }

    interface Presenter {
        void orderGet(String orderId);
    }

}
