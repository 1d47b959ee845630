package com.cmcc.proxy;

import java.util.TimerTask;

/**
 * Ends a GBA initialisation that got no result in time with a failure.
 */
final class TimeoutTask extends TimerTask {
    final GbaProxyUtil util;

    TimeoutTask(GbaProxyUtil util) {
        this.util = util;
    }

    @Override
    public void run() {
        util.notifyResult(GbaProxyUtil.buildFailureBundle());
    }
}
