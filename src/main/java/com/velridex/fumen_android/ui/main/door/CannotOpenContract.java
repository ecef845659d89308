/*
 * Declares empty view and presenter interfaces for the cannot-open screen; the view adds nothing
 * beyond BaseView.
 */
package com.velridex.fumen_android.ui.main.door;

import com.velridex.fumen_android.ui.base.BaseView;

/**
 * *********************************************************************
 * <p>开门-无法开门</p>
 */
public class CannotOpenContract {

    interface View extends BaseView {

    }

    interface Presenter {

    }

}
