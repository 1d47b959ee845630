/*
 * Left-button listener for a RoundedDialog that dismisses the activity's shareDialog, so that
 * field must already be set when clicked.
 */
package com.welveren.gmcchh.newui.other.ragp.view;

import com.welveren.gmcchh.widget.RoundedDialog;

class DismissPopupListener implements RoundedDialog.OnLeftClickListener {
	final RecommendAndGetPrizesActivity activity;

	DismissPopupListener(RecommendAndGetPrizesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.shareDialog.dismiss();
	}
}
