/*
 * Contract between scan-capable screens and their presenter. The presenter issues user info, QR
 * house lookup and scan-to-open requests, and the view receives each success through a matching
 * callback.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.http.bean.resp.QrHouseResp;
import com.velridex.fumen_android.ui.base.BaseView;

public class BaseQRContract {

    public interface View extends BaseView {
        void onGetUserInfoSuccess(GetUserInfoResp getUserInfoResp);

        /**
         * qrHouse获取成功
         */
        void onQrHouseSuccess(QrHouseResp qrHouseResp);

        /**
         * 扫码开门成功
         */
        void onOpenBySnSuccess();
    }

    /**
     * The qrHouse arguments are the type and id query parameters of a scanned collector link.
     */
    public interface Presenter {
        /**
         * 获取用户信息
         */
        void getUserInfo();

        /**
         * qrHouse获取
         */
        void qrHouse(String entityType, String entityId);

        /**
         * 扫码开门
         */
        void openBySn(String sn);
    }
}
