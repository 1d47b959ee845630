/*
 * Confirm button for the satisfaction dialog. While phoneNumber, filled by
 * PackagesSatisfactionCheckedListener, is null or empty, it toasts a prompt without dismissing the
 * dialog; otherwise it hands the dialog to submitSatisfaction.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

/**
 * 确定满意度
 */
class PackagesSatisfactionConfirmListener implements CustomAlertDialog.ButtonClickListener {
	final PackagesUseActivity activity;
	final CustomAlertDialog dialog;

	PackagesSatisfactionConfirmListener(PackagesUseActivity activity,
			CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		if (TextUtils.isEmpty(activity.phoneNumber)) {
			// 未选择满意度
			ToastUtils.showLongToast(R.string.unselect_satisfaction_degree);
		} else {
			// 满意度
			activity.submitSatisfaction(dialog);
		}
	}

};
