/*
 * Records the survey score: on each check change it takes the checked radio button's visible text
 * and stores it in the activity's selectedScore.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class SurveyScoreListener implements RadioGroup.OnCheckedChangeListener {
  final CalleRenNewActivity activity;
  final View surveyView;

  SurveyScoreListener(CalleRenNewActivity activity, View surveyView) {
    this.activity = activity;
    this.surveyView = surveyView;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    int checkedButtonId = group.getCheckedRadioButtonId();
    // The button is looked up in the survey view passed at construction, using the group's
    // currently checked id.
    RadioButton radioButton = (RadioButton) surveyView.findViewById(checkedButtonId);
    activity.selectedScore = radioButton.getText().toString();
  }
}
