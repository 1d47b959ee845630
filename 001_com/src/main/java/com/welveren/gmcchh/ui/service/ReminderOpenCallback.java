/*
 * Handles the result of the request to turn the flow reminder on. On success it reads a per-number
 * preference that defaults to true, uses it to pick the toast and icon, writes the same value
 * back, and then shows the notification layout. On failure it restores the state from before the
 * click and logs an analytics error event.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 开通提醒回调
 */
final class ReminderOpenCallback implements ResultCallback<String> {
    final ReminderToggleClickListener listener;

    ReminderOpenCallback(ReminderToggleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String message) {
        listener.activity.dismissLoading();

        String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        // The key is the user's number followed by "_flow_date_remind", so each number keeps its
        // own flag. An absent key reads as true.
        boolean isInitialStatus = SharedPrefsUtil.getBoolean2(listener.activity, number + "_flow_date_remind", true);
        if (isInitialStatus) {
            // 开通成功时提醒
            ToastUtils.showLongToast("开通成功，我们每天将以短信和通知栏形式通知您当前流量使用情况");
            listener.activity.flowCheckImage.setImageResource(R.drawable.flow_reminder_press);
            // Each branch saves the value it just read, so this callback never changes a stored
            // flag. It only creates the flag as true when it is absent.
            SharedPrefsUtil.saveBoolean(listener.activity, number + "_flow_date_remind", true);
        } else {
            ToastUtils.showLongToast(message);
            listener.activity.flowCheckImage.setImageResource(R.drawable.flow_reminder_unpress);
            SharedPrefsUtil.saveBoolean(listener.activity, number + "_flow_date_remind", false);
        }

        listener.activity.notificationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(ErrorBean error) {
        listener.activity.dismissLoading();
        ToastUtils.showLongToast(error.message);
        // 流量提醒开通失败，恢复初始状态
        if (listener.activity.reminderReady) {
            listener.activity.notificationLayout.setVisibility(View.VISIBLE);
        } else {
            listener.activity.notificationLayout.setVisibility(View.GONE);
        }
        listener.activity.flowRemindSwitch.setChecked(listener.activity.reminderReady);

        CalnenixDC.dcTrack("流量小提示", new String[] { "WT.si_n", "流量小提示", "WT.si_x", "-99", "WT.ev", "event",
                "WT.err_type", error.message });
    }
}
