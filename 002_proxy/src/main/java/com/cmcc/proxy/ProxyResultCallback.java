package com.cmcc.proxy;

import android.os.Bundle;

final class ProxyResultCallback implements ResultCallback {
    final GbaProxyUtil util;

    ProxyResultCallback(GbaProxyUtil util) {
        this.util = util;
    }

    @Override
    public void onResult(Bundle data) {
        util.notifyResult(data);
    }
}
