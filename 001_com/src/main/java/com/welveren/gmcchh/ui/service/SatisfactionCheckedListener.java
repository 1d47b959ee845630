/*
 * Radio-group listener for the satisfaction survey. It stores the chosen button's text in the
 * activity's phoneNumber field, which SatisfactionConfirmListener checks before submitting.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SatisfactionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final CallsInquiryActivity activity;
    final View view;

    SatisfactionCheckedListener(CallsInquiryActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // 获取变更后的选中项的ID
        int radioButtonId = group.getCheckedRadioButtonId();
        // 根据ID获取RadioButton的实例
        RadioButton rb = (RadioButton) view.findViewById(radioButtonId);
        // The field is overwritten on each change, so the last selection is the one kept.
        activity.phoneNumber = rb.getText().toString();

    }
}
