/*
 * Passes a successful NameValue list straight to the detail activity's applyButtonState. On error
 * nothing happens, so the button keeps its previous state.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NameValue;

import java.util.ArrayList;

class ProductListCallback implements ResultCallback<ArrayList<NameValue>> {

	final ProductAreaOptimizationDetailActivity activity;

	ProductListCallback(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final ArrayList<NameValue> value) {
		activity.applyButtonState(value);
	}

	@Override
	public void onError(final ErrorBean value) {
		// no-op
	}

}
