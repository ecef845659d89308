/*
 * Pairs a view that receives a user's detail record and label list with a presenter that loads
 * each of them by user id as a separate request.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.bean.UserDetailInfo;
import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public interface ResidentInfoContract {

    interface View extends BaseView {
        void userInfoResult(UserDetailInfo data);

        void userInfoLabelResult(List<UserLabel> data);
    }

    interface Presenter {
        void loadUserInfoDetail(String userId);

        void selectLabelByUserID(String userId);

    }
}
