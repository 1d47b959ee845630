/*
 * Handler that, on any message and whatever its content, sets the layout's state to 0 and calls
 * its hide method.
 */
package com.welveren.gmcchh.widget;

import android.os.Handler;
import android.os.Message;

class RefreshResetHandler extends Handler {
    final PullToRefreshLayout layout;

    RefreshResetHandler(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.state = 0;
        layout.hide();
    }
}
