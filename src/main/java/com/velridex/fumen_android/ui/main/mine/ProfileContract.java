/*
 * Declares the user-info request the profile screen makes, and the callback through which its
 * presenter returns the response.
 */
package com.velridex.fumen_android.ui.main.mine;

import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.ui.base.BaseView;

public class ProfileContract {

    interface View extends BaseView {

        void onGetUserInfoSuccess(GetUserInfoResp resp);
    }

    interface Presenter {

        void getUserInfo();
    }
}
