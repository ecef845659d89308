package com.velridex.fumen_android.ui.entry;

import com.velridex.fumen_android.http.bean.resp.GetUserInfoResp;
import com.velridex.fumen_android.ui.base.BaseView;

public interface LoginContract {

    /**
     * Callbacks the presenter uses to report the result of the code request and of login.
     */
    interface View extends BaseView {
        void onGetVerificationCodeFailed();

        void onGetVerificationCodeSuccess();

        void readyGoNext(GetUserInfoResp userInfo);
    }

    interface Presenter {
        /**
         * smsType is the SMS type string that is passed through with the mobile number.
         */
        void getVerificationCode(String mobile, String smsType);

        void login(String phone, String smsType, String code);
    }
}
