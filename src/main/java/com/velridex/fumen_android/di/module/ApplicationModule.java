/*
 * Dagger module that hands out the one Application instance, the same object as the qualified
 * application Context, the database file name, and the DataManager and DbHelper bindings. It is
 * built once with the Application. The two @Singleton methods map interfaces to their App
 * implementations, so each is created once per component.
 */
package com.velridex.fumen_android.di.module;

import android.app.Application;
import android.content.Context;

import com.velridex.fumen_android.data.AppDataManager;
import com.velridex.fumen_android.data.DataManager;
import com.velridex.fumen_android.data.db.AppDbHelper;
import com.velridex.fumen_android.data.db.DbHelper;
import com.velridex.fumen_android.di.ApplicationContext;
import com.velridex.fumen_android.di.DatabaseName;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * <p>整个应用一个：应用对象、应用级 Context、数据库名和数据层
 */
@Module
public class ApplicationModule {

    private static final String DATABASE_NAME = "fumen.db";

    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    Application provideApplication() {
        return mApplication;
    }

    @ApplicationContext
    @Provides
    Context provideContext() {
        // Returns the Application itself, so code that asks for the @ApplicationContext Context
        // gets an object that lives as long as the app.
        return mApplication;
    }

    @DatabaseName
    @Provides
    String provideDatabaseName() {
        return DATABASE_NAME;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(AppDataManager appDataManager) {
        return appDataManager;
    }

    @Provides
    @Singleton
    DbHelper provideDbHelper(AppDbHelper appDbHelper) {
        return appDbHelper;
    }
}
