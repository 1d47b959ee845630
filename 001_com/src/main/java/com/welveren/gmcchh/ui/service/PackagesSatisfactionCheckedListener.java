/*
 * Each time the satisfaction choice changes, copies the text of the checked radio button into the
 * activity's phoneNumber field, which PackagesSatisfactionConfirmListener later checks before
 * submitting.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 满意度选择
 */
class PackagesSatisfactionCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final PackagesUseActivity activity;
	final View view;

	PackagesSatisfactionCheckedListener(PackagesUseActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int id = group.getCheckedRadioButtonId();
		RadioButton btn = (RadioButton) view.findViewById(id);
		activity.phoneNumber = btn.getText().toString();
	}

};
