/*
 * Contract for the label detail screen: the presenter fetches details for a user id and a label
 * id, and the view receives the UserLabelDetail list to render.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.bean.UserLabelDetail;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public interface LabelDetailContract {
    interface Presenter {
        void getUserLabelDetail(String userID, String labelId);
    }
    interface View extends BaseView {
        void userLabelDetailResult(List<UserLabelDetail> datas);
    }
}
