/*
 * Dagger factory that builds an AppPresenter from one provider for the application and one for the
 * view.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPresenter_Factory implements Factory<AppPresenter> {

    private final Provider<App> contextProvider;

    private final Provider<AppContract.View> viewProvider;

    public AppPresenter_Factory(Provider<App> contextProvider,
            Provider<AppContract.View> viewProvider) {
        this.contextProvider = contextProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public AppPresenter get() {
        // Each call reads both providers again and returns a new presenter; no instance is kept
        // here.
        return provideInstance(contextProvider, viewProvider);
    }

    public static AppPresenter provideInstance(Provider<App> contextProvider,
            Provider<AppContract.View> viewProvider) {
        return new AppPresenter(contextProvider.get(), viewProvider.get());
    }

    public static AppPresenter_Factory create(Provider<App> contextProvider,
                                              Provider<AppContract.View> viewProvider) {
        return new AppPresenter_Factory(contextProvider, viewProvider);
    }

    /**
     * The view arrives untyped and is cast, so an object that does not implement AppContract.View
     * fails with ClassCastException.
     */
    public static AppPresenter newAppPresenter(App context, Object view) {
        return new AppPresenter(context, (AppContract.View) view);
    }
}
