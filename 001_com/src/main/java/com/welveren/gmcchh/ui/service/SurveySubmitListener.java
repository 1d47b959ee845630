package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

/**
 * “提交”：未选满意度时提示，对话框保留
 */
class SurveySubmitListener implements CustomAlertDialog.ButtonClickListener {
	final MyTelephoneFareActivity activity;
	final CustomAlertDialog dialog;

	SurveySubmitListener(MyTelephoneFareActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		if (TextUtils.isEmpty(activity.number)) {
			ToastUtils.showLongToast(R.string.unselect_satisfaction_degree);
			return;
		}
		MyTelephoneFareActivity.accessSubmitSurvey(activity, dialog);
	}
}
