package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

/**
 * “升级新资费”
 */
class UpgradeConfirmListener implements CustomAlertDialog.ButtonClickListener {
	final MyShortActivity activity;

	UpgradeConfirmListener(MyShortActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		ToastUtils.showToast("马上办理");
	}
}
