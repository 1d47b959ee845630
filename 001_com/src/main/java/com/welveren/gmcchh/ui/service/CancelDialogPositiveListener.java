package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;
import android.widget.EditText;

import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

/**
 * 取消订单对话框“确定”：带短信验证码取消订单
 */
class CancelDialogPositiveListener implements CustomAlertDialog.ButtonClickListener {
	final MyOrderInfoGSMActivity activity;
	final EditText editText;
	final CustomAlertDialog dialog;

	CancelDialogPositiveListener(MyOrderInfoGSMActivity activity, EditText editText,
			CustomAlertDialog dialog) {
		this.activity = activity;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		String smsCode = editText.getText().toString().trim();
		if (TextUtils.isEmpty(smsCode)) {
			ToastUtils.showToast("请输入短信验证码");
			return;
		}
		dialog.dismiss();
		activity.cancelOrder(smsCode);
	}
}
