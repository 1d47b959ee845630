package com.telnonix.common.monitor;

/**
 * I RX level Listener
 */
public interface IRxlevelListener {

    int WIFI = 0;
    int MOBILE = 1;

    void onChange(int type, int level);
}
