/*
 * Empty view and presenter interfaces that link the change-password screen to its presenter.
 */
package com.velridex.fumen_android.ui.main.mine;

import com.velridex.fumen_android.ui.base.BaseView;

public class ModifyPasswordContract {

    interface View extends BaseView {

    }

    interface Presenter {

    }

}
