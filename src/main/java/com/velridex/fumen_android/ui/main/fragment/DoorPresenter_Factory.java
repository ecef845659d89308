/*
 * Dagger factory that builds a DoorPresenter from an App provider and a view provider. get() reads
 * both providers and constructs a new presenter on every call, with no caching. The static create
 * and newDoorPresenter methods build a factory, or a presenter straight from plain arguments.
 */
package com.velridex.fumen_android.ui.main.fragment;

import com.velridex.fumen_android.App;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoorPresenter_Factory implements Factory<DoorPresenter> {
    private final Provider<App> contextProvider;
    private final Provider<DoorContract.View> viewProvider;

    public DoorPresenter_Factory(Provider<App> contextProvider, Provider<DoorContract.View> viewProvider) {

        this.contextProvider = contextProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public DoorPresenter get() {
        return provideInstance(contextProvider, viewProvider);
    }

    public static DoorPresenter provideInstance(Provider<App> contextProvider, Provider<DoorContract.View> viewProvider) {
        return new DoorPresenter(contextProvider.get(), viewProvider.get());
    }

    public static DoorPresenter_Factory create(Provider<App> contextProvider, Provider<DoorContract.View> viewProvider) {
        return new DoorPresenter_Factory(contextProvider, viewProvider);
    }

    public static DoorPresenter newDoorPresenter(App context, DoorContract.View view) {
        return new DoorPresenter(context, view);
    }
}
