/*
 * Holds the process-wide application instance, the dependency graph built at start-up and a list
 * of network listeners. getAppContext, getComponent and getDataManager return values set only in
 * onCreate, so they return null before it runs. Screens register with addNetObserver. When
 * notifyNetObserver is called, it reads the current network state once and pushes it to each
 * registered listener.
 */
package com.velridex.fumen_android;

import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velridex.fumen_android.config.OpenSDK;
import com.velridex.fumen_android.data.AppDataManager;
import com.velridex.fumen_android.di.component.ApplicationComponent;
import com.velridex.fumen_android.di.component.DaggerApplicationComponent;
import com.velridex.fumen_android.di.module.ApplicationModule;
import com.velridex.fumen_android.listener.OnNetworkStateChangedListener;
import com.velridex.fumen_android.subject.NetworkStateSubject;
import com.velridex.library.app.BaseApp;
import com.velridex.library.util.NetworkUtils;
import com.zxy.tiny.Tiny;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 应用入口：建立 Dagger 图（数据层），初始化第三方 SDK，并作为网络状态的被观察者，
 * 把网络变化转发给已注册的界面。
 */
public class App extends BaseApp implements NetworkStateSubject {

    private static App sInstance;

    @Inject
    AppDataManager mDataManager;

    private ApplicationComponent mApplicationComponent;
    private final List<OnNetworkStateChangedListener> mNetObservers = new ArrayList<>();

    public static App getAppContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first in onCreate; until this line runs, getAppContext returns null.
        sInstance = this;
        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this)).build();
        // Fills mDataManager; getDataManager returns null if it is called before this line.
        mApplicationComponent.inject(this);
        // 微信
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, OpenSDK.WECHAT_APP_ID, true);
        wxApi.registerApp(OpenSDK.WECHAT_APP_ID);
        FileDownloader.setup(this);
        Tiny.getInstance().init(this);
    }

    public ApplicationComponent getComponent() {
        return mApplicationComponent;
    }

    public AppDataManager getDataManager() {
        return mDataManager;
    }

    @Override
    public void addNetObserver(OnNetworkStateChangedListener listener) {
        // A duplicate registration is ignored, so one listener is notified only once per call of
        // notifyNetObserver.
        if (!mNetObservers.contains(listener)) {
            mNetObservers.add(listener);
        }
    }

    @Override
    public void removeNetObserver(OnNetworkStateChangedListener listener) {
        mNetObservers.remove(listener);
    }

    @Override
    public void notifyNetObserver() {
        // Availability is read once and shared by every listener in this round.
        boolean available = NetworkUtils.isAvailable();
        // Iterates over a copy, so a listener may add or remove observers inside its callback
        // without a ConcurrentModificationException.
        for (OnNetworkStateChangedListener listener : new ArrayList<>(mNetObservers)) {
            listener.onNetworkStateChanged(available, NetworkUtils.getNetworkType());
        }
    }
}
