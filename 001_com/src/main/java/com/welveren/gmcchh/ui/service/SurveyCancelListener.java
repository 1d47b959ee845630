package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * “残忍拒绝”：关闭调查并退出页面
 */
class SurveyCancelListener implements CustomAlertDialog.ButtonClickListener {
	final MyTelephoneFareActivity activity;
	final CustomAlertDialog dialog;

	SurveyCancelListener(MyTelephoneFareActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		activity.finish();
	}
}
