/*
 * Applies the loaded flow reminder status to the settings screen and always dismisses the loading
 * dialog first. Status "0" and "1" set the switch and notification layout. An error shows a toast
 * and falls back to the switched-off state.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.ToastUtils;

/**
 * 提醒回调
 */
final class RemindSettingCallback implements ResultCallback<String> {
    final RemindSettingActivity activity;

    RemindSettingCallback(RemindSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String flowRemindStatus) {
        activity.dismissLoading();
        // Any other status, including null, leaves the switch and layout untouched.
        if (TextUtils.equals("0", flowRemindStatus)) {
            // 流量提醒已开通
            activity.flowRemindSwitch.setChecked(true);
            activity.notificationLayout.setVisibility(View.VISIBLE);

        } else if (TextUtils.equals("1", flowRemindStatus)) {
            // 流量提醒已关闭
            activity.flowRemindSwitch.setChecked(false);
            activity.notificationLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        ToastUtils.showLongToast(error.message);

        // On error the screen shows the reminder as off, whatever its previous state was.
        activity.flowRemindSwitch.setChecked(false);
        activity.notificationLayout.setVisibility(View.GONE);

    }
}
