/*
 * Handles the result of the request, started from ReminderToggleClickListener, to turn the flow
 * reminder off. Success hides the notification layout, shows the unpressed icon and stops the SMS
 * service. Failure restores the switch and layout from the state saved before the click.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.ToastUtils;

/**
 * 关闭提醒回调
 */
final class ReminderCloseCallback implements ResultCallback<String> {
    final ReminderToggleClickListener listener;

    ReminderCloseCallback(ReminderToggleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String message) {
        listener.activity.dismissLoading();
        ToastUtils.showLongToast(message);

        listener.activity.notificationLayout.setVisibility(View.GONE);
        listener.activity.flowCheckImage.setImageResource(R.drawable.flow_reminder_unpress);
        // stopSmsService is called only after the server confirms the close, so a failed request
        // does not stop it here.
        listener.activity.stopSmsService();
    }

    @Override
    public void onError(ErrorBean error) {
        listener.activity.dismissLoading();
        ToastUtils.showLongToast(error.message);

        // 流量提醒关闭失败，恢复初始状态
        if (listener.activity.reminderReady) {
            listener.activity.notificationLayout.setVisibility(View.VISIBLE);
        } else {
            listener.activity.notificationLayout.setVisibility(View.GONE);
        }
        listener.activity.flowRemindSwitch.setChecked(listener.activity.reminderReady);
    }
}
