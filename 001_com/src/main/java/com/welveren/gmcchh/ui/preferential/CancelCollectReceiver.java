/*
 * Reloads the collect activity's data when a broadcast with the cancel-collect action arrives. Any
 * other action is ignored.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CancelCollectReceiver extends BroadcastReceiver {

	final ExclusiveSpecialOptimizationCollectActivity activity;

	CancelCollectReceiver(ExclusiveSpecialOptimizationCollectActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The activity passed to the constructor is the one reloaded.
		switch (action) {
		case "exclusive_special_optimization_cancal_collect_key":
			activity.loadData();
			break;
		default:
			break;
		}
		
	}

}
