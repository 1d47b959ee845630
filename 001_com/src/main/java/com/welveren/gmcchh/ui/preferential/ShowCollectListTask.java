/*
 * Applies a loaded list to the collect activity. It hides the loading container, shows the empty
 * state for an empty list, broadcasts the item count and gives the list to the adapter.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.view.View;

import java.util.List;

class ShowCollectListTask implements Runnable {

	final ExclusiveSpecialOptimizationCollectActivity activity;
	final List list;

	ShowCollectListTask(ExclusiveSpecialOptimizationCollectActivity activity,
			List list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void run() {
		if (list != null) {
			activity.loadingContainer.setVisibility(View.GONE);
			// An empty list still broadcasts a count of 0 and is still set on the adapter.
			if (list.size() == 0) {
				activity.showEmptyState();
			}
			Intent collectIntent = new Intent(
					"exclusive_special_optimization_collect_num_key");
			collectIntent
					.putExtra("exclusive_special_optimization_collect_num",
							list.size());
			activity.sendBroadcast(collectIntent);
			activity.adapter.setItems(list);

		} else {
			// A null list shows an error and sends no count broadcast.
			activity.showLoadError("加载失败,请稍候再试!");

		}

	}

}
