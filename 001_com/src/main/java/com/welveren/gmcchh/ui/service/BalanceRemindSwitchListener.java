/*
 * Forwards each checked-state change of the compound button to the balance-remind activity by
 * passing the new state to setRemindEnabled.
 */
package com.welveren.gmcchh.ui.service;

import android.widget.CompoundButton;

class BalanceRemindSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BalanceRemindActivity activity;

    BalanceRemindSwitchListener(BalanceRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setRemindEnabled(isChecked);
    }
}
