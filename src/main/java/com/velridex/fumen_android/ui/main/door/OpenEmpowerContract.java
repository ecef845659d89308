/*
 * Declares the door-access sharing screen's presenter requests, which are an authorisation code or
 * a V2 pass, a QR bitmap and user info, and the View callback that answers each one.
 */
package com.velridex.fumen_android.ui.main.door;

import android.graphics.Bitmap;

import com.velridex.fumen_android.bean.GuestsPasseBaen;
import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.ui.base.BaseView;

public class OpenEmpowerContract {
    interface View extends BaseView {
        void onGetAuthCodeSuccess(String code);

        void createQRFailed();

        void createQRSuccess(Bitmap bitmap);

        void onGetUserInfoSuccess(GetUserInfoResp resp);

        void onGetAuthCodeV2(GuestsPasseBaen resp);
    }

    interface Presenter {
        void getAuthCode(String doorId, String doorName, String addressId, String addressName);

        void getAuthCodeV2(String apartUuid, String roomName, String roomUuid);

        void createQR(String string);

        void getUserInfo();
    }
}
