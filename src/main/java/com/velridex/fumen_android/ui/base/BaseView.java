/*
 * Contract between presenters and their screens. A presenter drives navigation, messages, loading
 * indicators and photo picking only through these calls, and it also receives network-state
 * changes through the inherited listener. Streams it subscribes to are tied to the screen's
 * lifecycle through the converter from bindAutoDispose.
 */
package com.velridex.fumen_android.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.uber.autodispose.AutoDisposeConverter;
import com.velridex.fumen_android.listener.OnNetworkStateChangedListener;

/**
 * What every presenter may ask of its screen: navigation, messages, loading state, the
 * token-expired path and the lifecycle binding for Rx streams. BaseActivity and BaseFragment
 * implement it for all screens.
 */
public interface BaseView extends OnNetworkStateChangedListener {

    void readyGo(Class cls);

    void readyGo(Intent intent);

    void readyGo(Class cls, Bundle bundle);

    void readyGoThenKill(Class cls);

    void showErrMsg(String message);

    void showInfoMsg(String message);

    void showTokenError();

    void signOut();

    void choosePhoto(int requestCode, int maxSelectable, boolean countable, boolean capture);

    void onShowLoading();

    void onHideLoading();

    void showToastMsg(String message);

    void showToastMsg(int stringResId);

    void onError(Throwable e);

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
