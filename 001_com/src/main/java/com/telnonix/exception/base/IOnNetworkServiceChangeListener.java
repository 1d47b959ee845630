/*
 * Callback carrying a new network service state as an int.
 */
package com.telnonix.exception.base;

/**
 * 监听网络服务的状态
 */

public interface IOnNetworkServiceChangeListener {

    public void onNetworkServiceChange(int networkState);
    
}
