/*
 * Handles the roaming list query. Both outcomes hide the overlay after a delay, but only success
 * passes the list to the presenter. An error shows no message and sends no list.
 */
package com.welveren.gmcchh.newui.business.productdetails.presenter;

import app.productcallback.RoamingListener;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.QueryRoamingBean;

import java.util.ArrayList;

class RoamingCallback implements RoamingListener {
	final ProductDetailsPresenter presenter;

	RoamingCallback(ProductDetailsPresenter p) {
		presenter = p;
	}

	@Override
	public void onSuccess(ArrayList<QueryRoamingBean> beans) {
		presenter.view.delayHideOverlay();
		presenter.showRoamingList(beans);
	}

	@Override
	public void onError(ErrorBean error) {
		presenter.view.delayHideOverlay();

	}
}
