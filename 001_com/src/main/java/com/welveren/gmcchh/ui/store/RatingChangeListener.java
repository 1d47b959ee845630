package com.welveren.gmcchh.ui.store;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class RatingChangeListener implements RadioGroup.OnCheckedChangeListener {

    final RechargeSuccessActivity activity;
    final View view;

    RatingChangeListener(RechargeSuccessActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Stores the checked button's label in phoneNum, where an empty value means no choice. The
     * button is looked up in view, so it must be inside it.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int id = radioGroup.getCheckedRadioButtonId();
        RadioButton radioButton = (RadioButton) view.findViewById(id);
        activity.phoneNum = radioButton.getText().toString();
    }
}
