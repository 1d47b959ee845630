/*
 * Button listener that opens the online service screen for the product held by a ShareCallback. It
 * sends request code "057", a code and a name built from the product name and the error message,
 * then dismisses the dialog.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class ProductOnlineServiceListener implements CustomAlertDialog.ButtonClickListener {

	final ShareCallback host;
	final ErrorBean errorBean;
	final CustomAlertDialog dialog;

	ProductOnlineServiceListener(final ShareCallback host, final ErrorBean errorBean, final CustomAlertDialog dialog) {
		this.host = host;
		this.errorBean = errorBean;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		final Intent intent = new Intent("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
		intent.putExtra("requestCode", "057");
		// A null or empty host title falls back to the product's own code; for example, title ""
		// with product code "X1" sends code "X1".
		if (TextUtils.isEmpty(host.title)) {
			intent.putExtra("code", host.product.getCode());
		} else {
			intent.putExtra("code", host.title);
		}
		// For example, product "A" with message "fail" gives name "A+fail".
		intent.putExtra("name", host.product.getName() + "+" + errorBean.message);
		intent.putExtra("back_title", "返回");
		IntentRouter.getInstance().startGuardedIntent(host.activity, intent, true);
		dialog.dismiss();
	}
}
