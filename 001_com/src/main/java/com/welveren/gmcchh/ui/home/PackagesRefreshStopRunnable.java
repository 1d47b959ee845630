package com.welveren.gmcchh.ui.home;

/**
 * Ends the packagesList refresh on the activity held by the callback.
 */
class PackagesRefreshStopRunnable implements Runnable {
	final FlowRateCallback container;

	PackagesRefreshStopRunnable(FlowRateCallback listener) {
		container = listener;
	}

	@Override
	public void run() {
		container.activity.packagesList.onRefreshComplete();
	}
}
