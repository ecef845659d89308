/*
 * Declares the guest-pass screen contract. The presenter loads the user's houses and reports them
 * as PropertyBean items, and a push step with a FavoriteDevice result is declared alongside.
 */
package com.velridex.fumen_android.ui.main.door;

import com.velridex.fumen_android.bean.FavoriteDevice;
import com.velridex.fumen_android.ui.base.BaseView;
import com.velridex.fumen_android.widget.bean.PropertyBean;

import java.util.List;

public class GuestsPassContract {
    interface View extends BaseView {
        /**
         * 获取地址列表成功
         *
         * @param data 用户地址列表
         */
        void onGetUserAddressSuccess(List<PropertyBean> data);

        void onPushSuccess(FavoriteDevice data);
    }

    interface Presenter {
        /**
         * 获取服务器用户地址列表
         *
         */
        void getUserAddress();


        void push();
    }
}
