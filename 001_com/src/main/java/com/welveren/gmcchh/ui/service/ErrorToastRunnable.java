/*
 * Shows an ErrorBean's message as a long toast when run; RecommendCallback posts it with a
 * one-second delay after a failed request.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class ErrorToastRunnable implements Runnable {

	final RecommendCallback owner;
	final ErrorBean error;

	ErrorToastRunnable(RecommendCallback owner, ErrorBean error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		ToastUtils.showLongToast(error.message);
	}

}
