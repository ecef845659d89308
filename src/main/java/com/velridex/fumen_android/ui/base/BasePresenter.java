/*
 * Base for every presenter. The constructor takes the data manager from the App it is given, and
 * every subscription a subclass adds to mRxManager lives until unsubscribe() clears it. The screen
 * must call unsubscribe() when it goes away.
 */
package com.velridex.fumen_android.ui.base;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.data.DataManager;
import com.velridex.fumen_android.http.rx.RxManager;

/**
 * Holds the screen it talks to, the application (for strings and resources), the app-wide data
 * manager and the presenter's own Rx subscriptions, which unsubscribe() releases when the screen
 * is destroyed.
 */
public abstract class BasePresenter<V extends BaseView> {

    protected App mContext;
    protected V mView;
    protected DataManager mDataManager;
    protected RxManager mRxManager = new RxManager();

    public BasePresenter(App app, V view) {
        this.mContext = app;
        this.mView = view;
        // The manager is read once, at construction, so the presenter keeps whichever instance the
        // App returned at that moment.
        this.mDataManager = app.getDataManager();
    }

    public void unsubscribe() {
        mRxManager.clear();
    }
}
