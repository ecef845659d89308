/*
 * Pairs the label-loading presenter call with the view callback that receives the user's labels
 * for the all-labels screen.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.bean.UserLabel;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public interface UserAllLabelContract {

    interface Presenter {
        void selectLabelByUserID(String userID);
    }

    interface View extends BaseView {
        void userInfoLabelResult(List<UserLabel> data);
    }
}
