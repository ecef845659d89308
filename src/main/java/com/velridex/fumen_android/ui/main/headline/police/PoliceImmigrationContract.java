package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

/**
 * Contract for a paged order list: the presenter requests a page of orders with a status, and the
 * view gets the page id back with its orders.
 */
public class PoliceImmigrationContract {

    interface View extends BaseView {
        void getOrderPageResult(String pageId, List<OrderUser> orders);
    }

    interface Presenter {
        void getOrderPage(int status, String pageId);
    }

}
