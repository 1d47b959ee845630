package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 满意度评分：选中项放大，其余还原
 */
class SurveyScoreListener implements RadioGroup.OnCheckedChangeListener {

    final MyNetworkFlowNewActivity activity;
    final View surveyView;

    SurveyScoreListener(MyNetworkFlowNewActivity activity, View surveyView) {
        this.activity = activity;
        this.surveyView = surveyView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radio = (RadioButton) surveyView.findViewById(checkedId);
        radio.setTextSize(radio.getText().length() < 3 ? 18.0f : 16.0f);
        for (int i = 0; i < group.getChildCount(); ++i) {
            RadioButton r = (RadioButton) group.getChildAt(i);
            if (radio != r) {
                r.setTextSize(12.0f);
            }
        }
    }
}
