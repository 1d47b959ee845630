package com.cmcc.proxy;

import android.content.Context;
import android.os.Bundle;

/**
 * One GBA initialisation in progress: active until its result or its timeout arrives; the proxy
 * reports through it to the callback.
 */
public class ProxyState {
    final Context context;
    final ResultCallback callback;
    private boolean active;

    public ProxyState(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void onResult(Bundle data) {
        callback.onResult(data);
    }
}
