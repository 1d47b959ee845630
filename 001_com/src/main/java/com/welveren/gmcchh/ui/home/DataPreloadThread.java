/*
 * Fetches contact recommendations from the startup activity on its own thread and stores the list
 * in the application singleton.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.GmcchhApplication;

import java.util.ArrayList;

class DataPreloadThread extends Thread {

	final StartUpActivity activity;

	DataPreloadThread(StartUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ArrayList recommendList = activity.getContactRecommends();
		GmcchhApplication.getInstance().setRecommendList(recommendList);
	}

}
