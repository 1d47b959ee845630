/*
 * View click listener for a Dialog on the detail activity; any click on the attached view just
 * dismisses that dialog.
 */
package com.welveren.gmcchh.ui.service;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements android.view.View.OnClickListener {

	final ProductAreaOptimizationDetailActivity activity;
	final Dialog dialog;

	DialogDismissClickListener(final ProductAreaOptimizationDetailActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
	}
}
