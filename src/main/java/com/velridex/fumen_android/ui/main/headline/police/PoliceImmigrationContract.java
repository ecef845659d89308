package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

/**
 * Contract for a paged order list: the presenter requests a page for a mode, and the view gets
 * that mode back with its orders.
 */
public class PoliceImmigrationContract {

    interface View extends BaseView {
        void getOrderPageResult(String mode, List<OrderUser> orders);
    }

    interface Presenter {
        void getOrderPage(int pageNum, String mode);
    }

}
