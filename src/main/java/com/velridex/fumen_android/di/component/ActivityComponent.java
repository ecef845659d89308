/*
 * Dagger component scoped with PerActivity that takes app-wide bindings from ApplicationComponent
 * and activity bindings from ActivityModule to inject DoorFragment.
 */
package com.velridex.fumen_android.di.component;

import com.velridex.fumen_android.di.PerActivity;
import com.velridex.fumen_android.di.module.ActivityModule;
import com.velridex.fumen_android.ui.main.fragment.DoorFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    void inject(DoorFragment doorFragment);

}
