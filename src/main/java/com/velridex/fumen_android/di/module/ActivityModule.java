/*
 * Dagger module holding the activity passed to its constructor and providing it both as the
 * ActivityContext-qualified Context and as AppCompatActivity, so each activity needs its own
 * module instance.
 */
package com.velridex.fumen_android.di.module;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.velridex.fumen_android.di.ActivityContext;

import dagger.Module;
import dagger.Provides;

/**
 * <p>每个Activity一个
 */
@Module
public class ActivityModule {

    private AppCompatActivity mActivity;

    public ActivityModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    @ActivityContext
    @Provides
    Context provideContext() {
        return mActivity;
    }

    @Provides
    AppCompatActivity provideActivity() {
        return mActivity;
    }

}
