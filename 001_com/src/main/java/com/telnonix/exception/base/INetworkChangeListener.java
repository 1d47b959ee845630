/*
 * Callback for a network change, with its type and connected state.
 */
package com.telnonix.exception.base;

/**
 * 网络状态切换的监听，只有网络状态发生变化后，网络监听器被应用
 *
 */

public interface INetworkChangeListener {

    public void onNetworkChanged(int networkType, boolean isConnected);

}
