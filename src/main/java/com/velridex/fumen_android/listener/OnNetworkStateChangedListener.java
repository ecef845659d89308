/*
 * Callback reporting a connectivity change: whether the device is connected, and the NetworkType.
 */
package com.velridex.fumen_android.listener;

import com.velridex.library.enums.NetworkType;

public interface OnNetworkStateChangedListener {
    
    void onNetworkStateChanged(boolean isConnected, NetworkType networkType) ;
}
