/*
 * Hides the collect activity's loading container and shows a load error. It uses the error's
 * message, or fixed fallback text when the error is null.
 */
package com.welveren.gmcchh.ui.preferential;

import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;

class ShowCollectErrorTask implements Runnable {

	final ExclusiveSpecialOptimizationCollectActivity activity;
	final ErrorBean error;

	ShowCollectErrorTask(
			ExclusiveSpecialOptimizationCollectActivity activity,
			ErrorBean error) {
		this.activity = activity;
		this.error = error;
	}

	@Override
	public void run() {
		activity.loadingContainer.setVisibility(View.GONE);
		activity.showLoadError(error == null ? "加载失败,请稍候再试!"
				: error.message);
	}

}
