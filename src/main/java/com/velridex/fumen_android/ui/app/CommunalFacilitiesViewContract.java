/*
 * Defines the communal facilities contract. Neither interface declares any methods.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.ui.base.BaseView;

public interface CommunalFacilitiesViewContract {

    interface Presenter {

    }

    interface View extends BaseView {

    }
}
