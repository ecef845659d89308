/*
 * Defines the calls between the about screen and its presenter: the view requests checkVersion,
 * and the presenter reports progress and the result back.
 */
package com.velridex.fumen_android.ui.main.mine;

import com.velridex.fumen_android.http.bean.resp.AppUpdateResp;
import com.velridex.fumen_android.ui.base.BaseView;

class AboutContract {

    interface View extends BaseView {
        void checkVersionResult(AppUpdateResp resp);

        void showProgressDialog();
    }

    interface Presenter {
        void checkVersion();
    }
}
