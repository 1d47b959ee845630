/*
 * Single-button handler for a dialog in the edit-member activity. It only dismisses the dialog, so
 * unlike the confirm handler it does not close the activity.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class EditMemberDismissListener implements RoundedDialog.OnSingleButtonClickListener {
	final MyShortEditFamilyMemberActivity activity;
	final RoundedDialog dialog;

	EditMemberDismissListener(MyShortEditFamilyMemberActivity activity, RoundedDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}

}
