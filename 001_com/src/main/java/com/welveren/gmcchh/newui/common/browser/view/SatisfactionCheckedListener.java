/*
 * Records the survey answer: on each check change in the score group it finds the checked radio
 * button inside the dialog view and stores its label text in the activity's satisfaction field.
 * SurveySubmitListener later reads that field.
 */
package com.welveren.gmcchh.newui.common.browser.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SatisfactionCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final BrowserActvity activity;
    final View dialogView;

    SatisfactionCheckedListener(BrowserActvity activity, View view) {
        this.activity = activity;
        dialogView = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        checkedId = group.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) dialogView.findViewById(checkedId);
        activity.satisfaction = rb.getText().toString();
    }
}
