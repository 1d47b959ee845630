package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 满意度调查：记下所选的分数
 */
class SurveyAnswerListener implements RadioGroup.OnCheckedChangeListener {
    private final CalleRenNewActivity activity;
    private final View surveyView;

    SurveyAnswerListener(CalleRenNewActivity activity, View surveyView) {
        this.activity = activity;
        this.surveyView = surveyView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.phoneNumber = ((RadioButton) surveyView.findViewById(checkedId)).getText().toString();
    }
}
