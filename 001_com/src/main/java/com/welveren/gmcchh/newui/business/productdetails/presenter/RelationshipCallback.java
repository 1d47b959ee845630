/*
 * Handles the relationship query. Both outcomes hide the overlay after a delay. Success passes the
 * response to the presenter, and an error sets the handle visibility to "1".
 */
package com.welveren.gmcchh.newui.business.productdetails.presenter;

import app.productcallback.RelationshipListener;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.RelationshipBean;

class RelationshipCallback implements RelationshipListener {
	final ProductDetailsPresenter presenter;
	RelationshipCallback(ProductDetailsPresenter p){
		presenter = p;
	}
	@Override
	public void onSuccess(RelationshipBean response) {
		presenter.view.delayHideOverlay();
		presenter.showRelationship(response);
	}

	@Override
	public void onError(ErrorBean error) {
		// If the flag is false when an error arrives, that error shows no toast. The flag is set
		// to true only after this check, so every later error shows one.
		if (presenter.reportRelationshipError){
			presenter.view.showCenteredToast(error.message);
		}
		presenter.view.delayHideOverlay();
		presenter.view.updateHandleVisibility("1");
		presenter.reportRelationshipError = true;
	}
}
