package com.welveren.gmcchh.ui.service;

import android.webkit.WebChromeClient;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 网页 alert 对话框“确定”：关闭对话框
 */
class JsAlertConfirmListener implements CustomAlertDialog.ButtonClickListener {
	final WebChromeClient client;
	final CustomAlertDialog dialog;

	JsAlertConfirmListener(WebChromeClient client, CustomAlertDialog dialog) {
		this.client = client;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
