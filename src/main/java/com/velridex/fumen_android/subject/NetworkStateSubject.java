/*
 * Declares an observer-pattern subject that registers and removes network state listeners and
 * notifies all registered ones.
 */
package com.velridex.fumen_android.subject;

import com.velridex.fumen_android.listener.OnNetworkStateChangedListener;

/**
 * 网络状态改变监听被观察者接口类，用于注册、取消、通知观察者。
 */

public interface NetworkStateSubject {

    void addNetObserver(OnNetworkStateChangedListener listener);

    void removeNetObserver(OnNetworkStateChangedListener listener);

    void notifyNetObserver();
}
