/*
 * Radio-group listener for a satisfaction survey view on the recharge success page: each change
 * stores the checked button's label in the activity's phoneNumber field, which
 * SatisfactionSubmitListener checks before submitting.
 */
package com.welveren.gmcchh.ui.store;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SatisfactionCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MobileRechargeSuccessActivity activity;
    final View view;

    SatisfactionCheckListener(MobileRechargeSuccessActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int id = radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) view.findViewById(id);
        activity.phoneNumber = radioButton.getText().toString();
    }
}
