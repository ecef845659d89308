/*
 * Defines the user search contract: the presenter receives a query string, and the view receives
 * the matching UserDetailInfo list.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.bean.UserDetailInfo;
import com.velridex.fumen_android.ui.base.BaseView;

import java.util.List;

public interface AppUserFindContract {

    interface Presenter {
        void findUser(String content);
    }

    interface View extends BaseView {
        void findUserResult(List<UserDetailInfo> data);
    }
}
