/*
 * Contract for adding a remark to a user's label: addLabel takes the user id, the label id and the
 * remark text, and the view is only told that the add succeeded.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.ui.base.BaseView;

public interface LabelUpdateContract {
    interface Presenter {
        void addLabel(String userID, String labelId, String remark);
    }
    interface View extends BaseView {
        void addLaabelResult();
    }
}
