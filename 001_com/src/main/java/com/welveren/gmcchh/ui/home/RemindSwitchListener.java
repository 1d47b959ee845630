package com.welveren.gmcchh.ui.home;

import android.widget.CompoundButton;

import com.welveren.mobile.util.SharedPrefsUtil;

/**
 * 流量提醒开关：保存所选页签(每日/每周)的开关状态并刷新页签背景
 */
class RemindSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final MyNetworkFlowActivity activity;

    RemindSwitchListener(MyNetworkFlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        boolean day = activity.selectedRemind != activity.remindWeek;
        SharedPrefsUtil.saveBoolean(activity, day ? "net_remind_day" : "net_remind_week", isChecked);
        activity.updateRemindState(day);
    }
}
