/*
 * Click handler that moves the startup screen on to its next step, passing no version-update bean.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final StartUpActivity activity;

	RetryClickListener(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.navigateToNext(null);
	}

}
