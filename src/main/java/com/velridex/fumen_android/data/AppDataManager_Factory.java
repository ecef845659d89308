/*
 * Builds AppDataManager instances for dependency injection. get() asks each provider for a value
 * on every call and passes both to the constructor. create wraps the two providers in a factory,
 * and newAppDataManager skips providers for callers that already hold both dependencies.
 */
package com.velridex.fumen_android.data;

import android.content.Context;

import com.velridex.fumen_android.data.db.DbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataManager_Factory implements Factory<AppDataManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DbHelper> dbHelperProvider;

  public AppDataManager_Factory(Provider<Context> contextProvider,
      Provider<DbHelper> dbHelperProvider) {
    this.contextProvider = contextProvider;
    this.dbHelperProvider = dbHelperProvider;
  }

  @Override
  @SuppressWarnings("generics")
  public AppDataManager get() {
    return provideInstance(contextProvider, dbHelperProvider);
  }

  public static AppDataManager provideInstance(Provider<Context> contextProvider,
      Provider<DbHelper> dbHelperProvider) {
    // Java evaluates arguments left to right, so the context provider is asked before the DbHelper
    // provider.
    return new AppDataManager(contextProvider.get(), dbHelperProvider.get());
  }

  public static AppDataManager_Factory create(Provider<Context> contextProvider,
      Provider<DbHelper> dbHelperProvider) {
    return new AppDataManager_Factory(contextProvider, dbHelperProvider);
  }

  public static AppDataManager newAppDataManager(Context mContext, DbHelper mDbHelper) {
    return new AppDataManager(mContext, mDbHelper);
  }
}
