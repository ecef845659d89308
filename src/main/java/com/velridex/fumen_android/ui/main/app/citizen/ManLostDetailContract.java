/*
 * Empty view and presenter contracts for the lost-person result screen.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.ui.base.BaseView;

public class ManLostDetailContract {

    interface View extends BaseView {

    }

    interface Presenter {

    }
}
