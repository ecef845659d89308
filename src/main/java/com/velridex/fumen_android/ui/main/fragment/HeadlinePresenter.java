/*
 * Headline presenter that passes the App context and view to BaseQRPresenter and adds no behavior.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.App;

public class HeadlinePresenter extends BaseQRPresenter<HeadlineContract.View> implements HeadlineContract.Presenter {

    public HeadlinePresenter(App context, HeadlineContract.View view) {
        super(context, view);
    }
}
