package com.welveren.gmcchh.ui.store;

import android.view.View;

/**
 * 提交号码设置：号码、充值阈值、充值额度
 */
class SetNumberButtonListener implements View.OnClickListener {
    final RechargSetNumberActivity activity;

    SetNumberButtonListener(RechargSetNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitNumbers(new String[] { activity.numberInfo.getSecondNumber(),
                activity.getSelectedThreshold(), activity.getSelectedLimit() });
    }
}
