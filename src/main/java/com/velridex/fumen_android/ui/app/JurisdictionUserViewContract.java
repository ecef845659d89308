/*
 * Defines the jurisdiction households contract. Neither interface declares any methods.
 */
package com.velridex.fumen_android.ui.app;

import com.velridex.fumen_android.ui.base.BaseView;

public interface JurisdictionUserViewContract {

    interface Presenter {
    }

    interface View extends BaseView {
    }
}
