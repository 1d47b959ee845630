/*
 * Sets the treaty check box image to check_down when the custom check box is checked and to
 * check_up otherwise; it always writes to activity.treatyCheckBox.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.MyCheckBox;

class RememberCheckListener implements MyCheckBox.OnCheckChangeListener {
    final LoginActivity activity;

    RememberCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(boolean isChecked) {
        if (isChecked) {
            activity.treatyCheckBox.setImageResource(R.drawable.check_down);
        } else {
            activity.treatyCheckBox.setImageResource(R.drawable.check_up);
        }
    }
}
