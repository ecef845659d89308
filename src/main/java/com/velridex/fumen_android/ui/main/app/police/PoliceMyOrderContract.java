/*
 * Declares empty view and presenter roles for the order screen, with no callbacks.
 */
package com.velridex.fumen_android.ui.main.app.police;

import com.velridex.fumen_android.ui.base.BaseView;

class PoliceMyOrderContract {


    interface View extends BaseView {

    }


    interface Presenter {

    }
}
