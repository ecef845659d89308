/*
 * Contract for the label user list. The presenter loads users by label id and name filter and adds
 * or removes a follow. The view receives either the list or the exact LabelUserInfo whose follow
 * state changed, so it can update that row in place.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.bean.LabelUserInfo;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public interface LabelUserContract {
    interface Presenter {
        void selectUserByLabelID(String labelId, String name);
        void addCare(LabelUserInfo labelUserInfo, String userId, String labelId, String care);
        void deleteCare(LabelUserInfo labelUserInfo, String userId, String labelId);
    }
    interface View extends BaseView {
        void selectuserByLabelIDResult(List<LabelUserInfo> labelUserInfoList);
        void addCareResult(LabelUserInfo labelUserInfo);
        void deleteCareResult(LabelUserInfo labelUserInfo);
    }
}
