/*
 * Swaps the remember check box's drawable between check_down when checked and check_up when not;
 * it always updates activity.rememberCheckBox, never the compoundButton argument.
 */
package com.welveren.gmcchh.ui.home;

import android.widget.CompoundButton;

import com.welveren.gmcchh.R;

class CheckBoxDrawableListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    CheckBoxDrawableListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.rememberCheckBox.setButtonDrawable(R.drawable.check_down);
        } else {
            activity.rememberCheckBox.setButtonDrawable(R.drawable.check_up);
        }
    }
}
