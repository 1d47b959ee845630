package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 选中的满意度文字存入 phoneNumber，随调查提交
 */
class ScoreCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final MyTelephoneCharge activity;
	final View view;

	ScoreCheckedListener(MyTelephoneCharge activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb = (RadioButton) view.findViewById(group.getCheckedRadioButtonId());
		activity.phoneNumber = rb.getText().toString();
	}
}
