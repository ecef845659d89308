/*
 * Pairs a presenter that submits an order's handling result (remark and status) with a view told
 * when it succeeds.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.ui.base.BaseView;

public class PoliceOrderHandleContract {
    interface View extends BaseView {
        void onOrderDealResult();
    }

    interface Presenter {
        void orderDeal(String orderId, String remark, int status);
    }
}
