/*
 * Singleton Dagger root component built from ApplicationModule; it injects App and exposes the
 * Application, its context and DataManager so dependent components such as ActivityComponent can
 * receive them.
 */
package com.velridex.fumen_android.di.component;

import android.app.Application;
import android.content.Context;

import com.velridex.fumen_android.App;
import com.velridex.fumen_android.data.DataManager;
import com.velridex.fumen_android.di.ApplicationContext;
import com.velridex.fumen_android.di.module.ApplicationModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {ApplicationModule.class})
@Singleton
public interface ApplicationComponent {
    void inject(App mApplication);

    Application application();

    @ApplicationContext
    Context context();

    DataManager getDataManager();
}
