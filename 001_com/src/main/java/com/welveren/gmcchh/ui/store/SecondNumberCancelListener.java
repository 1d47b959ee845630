package com.welveren.gmcchh.ui.store;

import android.view.View;

import com.welveren.gmcchh.core.daos.RechargeDao;

/**
 * 取消当前副号的随心充（只提交该号码）
 */
class SecondNumberCancelListener implements View.OnClickListener {
    final RechargFollowSecondActivity activity;

    SecondNumberCancelListener(RechargFollowSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String[] numbers = new String[] { activity.currentNumberInfo.getSecondNumber() };
        new RechargeDao().modifyNumber(activity.app.getSessionId(), new SetNumberCallback(activity, 1, numbers), numbers);
    }
}
