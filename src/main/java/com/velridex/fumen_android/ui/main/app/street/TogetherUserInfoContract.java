/*
 * Declares the two result callbacks the companion-user screen receives and the two requests its
 * presenter offers: user details by id, and records shared by an order user and a walk user.
 */
package com.velridex.fumen_android.ui.main.app.street;

import com.velridex.fumen_android.bean.FindUserResult;
import com.velridex.fumen_android.http.bean.resp.GetPersonWalkWithResp;
import com.velridex.fumen_android.ui.base.BaseView;

/**
 * 同行人信息Contract
 */
public interface TogetherUserInfoContract {
    interface View extends BaseView {

        void onUserSearchDetailSuccess(FindUserResult result);

        void onGetPersonWalkWithSuccess(GetPersonWalkWithResp result);
    }

    interface Presenter {
        void userSearchDetail(String id);

        void getPersonWalkWith(String orderUserId, String walkUserId);
    }
}
