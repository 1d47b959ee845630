package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 确认退订该业务
 */
class ConfirmCancelListener implements CustomAlertDialog.ButtonClickListener {
	final MyBusinessActivity activity;
	final String name;
	final CustomAlertDialog dialog;

	ConfirmCancelListener(MyBusinessActivity activity, String name, CustomAlertDialog dialog) {
		this.activity = activity;
		this.name = name;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		activity.showLoadingDialog(activity.businessDao);
		activity.queryBusiness(name);
	}
}
