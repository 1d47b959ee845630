/*
 * Right-button handler that dismisses the dialog, then passes only the captured code to the
 * presenter's single-argument handle.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class ConfirmWithNameListener implements RoundedDialog.OnRightClickListener {

	private final ProductDetailsActivity activity;
	private final RoundedDialog dialog;
	private final String code;

	ConfirmWithNameListener(ProductDetailsActivity activity,
			RoundedDialog dialog, String code) {
		this.activity = activity;
		this.dialog = dialog;
		this.code = code;
	}

	@Override
	public void onRightClick() {
		dialog.dismiss();
		activity.presenter.handle(code);
	}
}
