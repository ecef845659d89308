/*
 * Declares the contract for an emigration order list: the presenter requests a page by status and
 * page id, and the view receives the orders together with that page id.
 */
package com.velridex.fumen_android.ui.main.headline.police;

import com.velridex.fumen_android.bean.OrderUser;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public class PoliceEmigrationContract {

    interface View extends BaseView {

        void getOrderPageResult(String pageId, List<OrderUser> list);

    }

    interface Presenter {

        void getOrderPage(int status, String pageId);

    }

}
