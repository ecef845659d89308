/*
 * Declares the view callback for a successful feedback update and the presenter call that sends
 * one.
 */
package com.velridex.fumen_android.ui.main.app.police;

import com.velridex.fumen_android.ui.base.BaseView;

class PoliceHandleContract {


    interface View extends BaseView {

        void onUpQmFeedbackSuccess();

    }


    interface Presenter {

        void upQmFeedback(long id, String processingContent, long userId, String userName);

    }
}
