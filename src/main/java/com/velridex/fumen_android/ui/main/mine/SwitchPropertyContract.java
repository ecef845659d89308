/*
 * Pairs the address-list request with its success callback, used by SwitchPropertyPresenter and
 * SwitchPropertyActivity.
 */
package com.velridex.fumen_android.ui.main.mine;

import com.velridex.fumen_android.http.bean.resp.GetUserAddressResp;
import com.velridex.fumen_android.ui.base.BaseView;

public class SwitchPropertyContract {

    interface View extends BaseView {
        /**
         * 获取用户房屋地址成功
         */
        void onGetUserAddressSuccess(GetUserAddressResp resp);

    }

    interface Presenter {

        /**
         * 获取用户房屋地址
         */
        void getUserAddress();
    }
}
