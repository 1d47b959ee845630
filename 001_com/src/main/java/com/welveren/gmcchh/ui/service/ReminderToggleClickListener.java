/*
 * Reacts to a tap on the flow reminder switch by showing a loading dialog and then sending an open
 * or close request, depending on whether the switch is now checked.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import com.calnenix.mobile.analytics.CalnenixDC;

class ReminderToggleClickListener implements View.OnClickListener {
    final RemindSettingActivity activity;

    ReminderToggleClickListener(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showLoadingDialog(activity.balanceQueryDao);

        boolean checked = activity.flowRemindSwitch.isChecked();
        // Saved as the opposite of the current check. Both result callbacks use it on failure to
        // put the switch and layout back.
        activity.reminderReady = !checked;
        if (checked) {
            activity.balanceQueryDao.requestOpenOrClose(0, true, "", new ReminderOpenCallback(this));// 增值类型：0，开通流量提醒
        } else {
            CalnenixDC.dcTrack("流量小提示", new String[] { "WT.si_n", "流量小提示", "WT.si_x", "1", "WT.ev", "event" });

            activity.balanceQueryDao.requestOpenOrClose(1, true, "", new ReminderCloseCallback(this));// 增值类型：1，关闭流量提醒
        }
    }
}
