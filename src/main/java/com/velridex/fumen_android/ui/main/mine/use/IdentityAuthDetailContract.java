/*
 * Declares the interfaces linking the auth detail screen and its presenter: one request and one
 * success callback.
 */
package com.velridex.fumen_android.ui.main.mine.use;

import com.velridex.fumen_android.http.bean.resp.GetUserAuthResp;
import com.velridex.fumen_android.ui.base.BaseView;

public class IdentityAuthDetailContract {

    interface Presenter {
        void getUserAuth();
    }

    interface View extends BaseView {
        void onGetUserAuthSuccess(GetUserAuthResp resp);
    }
}
