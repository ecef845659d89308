/*
 * Pairs an empty view interface, extending BaseView, with an empty presenter interface for the
 * fill screen.
 */
package com.velridex.fumen_android.ui.main.app.citizen;

import com.velridex.fumen_android.ui.base.BaseView;

/**
 * Describe:寻人启事填写 契约接口
 */
public class ManLostFillContract {

    interface View extends BaseView {

    }

    interface Presenter {

    }
}
