package com.welveren.gmcchh.widget;

class CancelClickListener implements CustomAlertDialog.ButtonClickListener {
	final LotteryDialog dialog;

	CancelClickListener(LotteryDialog lotteryDialog) {
		this.dialog = lotteryDialog;
	}

	@Override
	public void onClick() {
		// LotteryDialog always creates this dialog in its constructor.
		dialog.dialog.dismiss();
	}

}
