/*
 * On click, this opens the screen registered for the "com.welveren.gmcchh.Coupon" action with a
 * back-title extra, then dismisses the dialog that holds the clicked view.
 */
package com.welveren.gmcchh.ui.service;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welveren.mobile.util.IntentRouter;

class CouponClickListener implements android.view.View.OnClickListener {

	final ProductAreaOptimizationDetailActivity activity;
	final Dialog dialog;

	CouponClickListener(final ProductAreaOptimizationDetailActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.Coupon");
		intent.putExtra("back_title", "返回");
		// The detail activity is the starting context, and the dialog is dismissed only after the
		// router call returns.
		IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
		dialog.dismiss();
	}
}
