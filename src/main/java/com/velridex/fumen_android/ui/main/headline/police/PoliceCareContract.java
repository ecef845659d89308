package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

/**
 * Contract for the care list tab: paged order query by status and keyword, plus loading an order's
 * labels.
 */
public class PoliceCareContract {
    interface Presenter {
        void getOrderPage(int status, String keyword, String pageNo, String pageSize);

        void selectLabel(String orderId);
    }

    interface View extends BaseView {
        /**
         * Total arrives as a string alongside the page of orders.
         */
        void getOrderPageResult(String total, List<OrderUser> list);

        void onSelectLabelResult(List<UserLabel> list);
    }
}
