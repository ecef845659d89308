/*
 * Defines the handling contract: the presenter submits a deal for an order id with a note and a
 * type, and the view is told when it succeeds.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.ui.base.BaseView;

public interface AppUserHandleContract {

    interface Presenter {
        void orderDeal(String orderID, String content, int dealType);
    }

    interface View extends BaseView {
        void orderDealResult();
    }
}
