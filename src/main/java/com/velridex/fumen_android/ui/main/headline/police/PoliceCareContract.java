package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

/**
 * Contract for the care list tab: paged order query by status, label name and care remark, plus
 * loading the labels that match a name.
 */
public class PoliceCareContract {
    interface Presenter {
        void getOrderPage(int status, String pageId, String labelName, String remark);

        void selectLabel(String labelName);
    }

    interface View extends BaseView {
        /**
         * The page id that was asked for comes back with the page of orders.
         */
        void getOrderPageResult(String pageId, List<OrderUser> list);

        void onSelectLabelResult(List<UserLabel> list);
    }
}
