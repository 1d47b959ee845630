/*
 * Click handler that empties the activity's short-number input by setting its text to an empty
 * string.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

class ClearNumberClickListener implements View.OnClickListener {
	final MyShortEditFamilyMemberActivity activity;

	ClearNumberClickListener(MyShortEditFamilyMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mEtShortNum.setText("");
	}
}
