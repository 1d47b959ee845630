/*
 * Share callbacks for SharkItOffActivity. Only a successful share has an effect: it asks the
 * activity to reload the shake count. Close, content and error are ignored.
 */
package com.welveren.gmcchh.ui.home;

import app.util.ShareHandler;

class SharkItOffShareHandler extends ShareHandler {
    final SharkItOffActivity activity;

    SharkItOffShareHandler(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onClose(boolean removeToken) {
    }

    @Override
    protected void onContent(String msg) {
    }

    @Override
    protected void onError(String msg) {
    }

    @Override
    protected void onSuccess() {
        activity.requestShakeCount();
    }
}
