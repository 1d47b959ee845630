package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

/**
 * “提交”：未选满意度时提示，对话框保留
 */
class SubmitListener implements CustomAlertDialog.ButtonClickListener {
	final MyTelephoneCharge activity;
	final CustomAlertDialog dialog;

	SubmitListener(MyTelephoneCharge activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		if (TextUtils.isEmpty(activity.phoneNumber)) {
			ToastUtils.showLongToast(R.string.unselect_satisfaction_degree);
			return;
		}
		MyTelephoneCharge.requestSubmitSurvey(activity, dialog);
	}
}
