/*
 * Handler that, for any message it receives, moves the activity's link tips pager to the
 * activity's current pageIndex; what the message holds is ignored.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.os.Handler;
import android.os.Message;

class ViewPagerSwitchHandler extends Handler {

    final CalleRenNewActivity activity;

    ViewPagerSwitchHandler(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.linkTipsPager.setCurrentItem(activity.pageIndex);
    }
}
