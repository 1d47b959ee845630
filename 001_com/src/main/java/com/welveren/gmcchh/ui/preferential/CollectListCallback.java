/*
 * Passes the result of a request for a list of ExclusiveSpecialOptimizationSubBean items to the
 * collect activity. A success goes to showList and an error goes to showError, with no handling of
 * its own.
 */
package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;

import app.net.ResultCallback;

import java.util.List;

class CollectListCallback implements ResultCallback<List<ExclusiveSpecialOptimizationSubBean>> {

final ExclusiveSpecialOptimizationCollectActivity activity;

CollectListCallback(ExclusiveSpecialOptimizationCollectActivity activity) {
	this.activity = activity;
	
}

@Override
public void onSuccess(List<ExclusiveSpecialOptimizationSubBean> bean) {
	
	// The list is handed over as received, including null or empty.
	activity.showList(bean);

}

@Override
public void onError(ErrorBean errorBean) {
	activity.showError(errorBean);
	
}

}
