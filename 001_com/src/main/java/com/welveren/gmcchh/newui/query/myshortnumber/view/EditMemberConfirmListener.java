package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * This dismisses the dialog first and then lets the activity send the refresh broadcast and close
 * through broadcastRefreshAndFinish.
 */
class EditMemberConfirmListener implements RoundedDialog.OnSingleButtonClickListener {
	final MyShortEditFamilyMemberActivity activity;
	final RoundedDialog dialog;

	EditMemberConfirmListener(MyShortEditFamilyMemberActivity activity, RoundedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		activity.broadcastRefreshAndFinish();
	}

}
