/*
 * Connects the cannot-open view to the application through BasePresenter and adds no behaviour
 * beyond the base constructor.
 */
package com.velridex.fumen_android.ui.main.door;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.ui.base.BasePresenter;

/**
 * *********************************************************************
 *
 * <p>开门-无法开门</p>
 */
public class CannotOpenPresenter extends BasePresenter<CannotOpenContract.View> implements CannotOpenContract.Presenter {

    public CannotOpenPresenter(App application, CannotOpenContract.View view) {
        super(application, view);
    }
}
