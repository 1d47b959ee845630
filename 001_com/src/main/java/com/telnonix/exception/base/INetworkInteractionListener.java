/*
 * Callback for a move between two network types, with flight mode.
 */
package com.telnonix.exception.base;

/**
 * 网络层面的切换间断监听器
 */

public interface INetworkInteractionListener {

    public void onNetworkChange(int networkTypeFrom, int networkTypeTo, boolean flightMode);

}
