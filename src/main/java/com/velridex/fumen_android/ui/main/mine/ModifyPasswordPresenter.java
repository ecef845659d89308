/*
 * Presenter for the change-password screen; it only passes the application and view to
 * BasePresenter and adds no behaviour of its own.
 */
package com.velridex.fumen_android.ui.main.mine;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.ui.base.BasePresenter;

public class ModifyPasswordPresenter extends BasePresenter<ModifyPasswordContract.View>
        implements ModifyPasswordContract.Presenter {


    public ModifyPasswordPresenter(App app, ModifyPasswordContract.View view) {
        super(app, view);
    }
}
