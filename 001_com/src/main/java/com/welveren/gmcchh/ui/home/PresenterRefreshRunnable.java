package com.welveren.gmcchh.ui.home;

/**
 * Refreshes packagesList on the activity held by the listener.
 */
class PresenterRefreshRunnable implements Runnable {
	final GroupClickListener container;

	PresenterRefreshRunnable(GroupClickListener listener) {
		container = listener;
	}

	@Override
	public void run() {
		container.activity.packagesList.refresh();
	}
}
