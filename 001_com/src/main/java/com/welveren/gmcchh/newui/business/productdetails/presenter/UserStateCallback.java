/*
 * Copies the user's owed-fee and agreement states from the status response into presenter fields.
 * An error leaves those fields unchanged.
 */
package com.welveren.gmcchh.newui.business.productdetails.presenter;

import app.productcallback.UserStateListener;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.UserStateBean;

class UserStateCallback implements UserStateListener {
	final ProductDetailsPresenter presenter;
	UserStateCallback(ProductDetailsPresenter p){
		presenter = p;
	}
	@Override
	public void onSuccess(UserStateBean bean) {
		// This expects the bean to carry a user status. Its two states overwrite any values left
		// by an earlier call.
		UserStateBean.UserStatus response = bean.getUserStatus();
		presenter.owedFeeState = response.getOwedFeeState();
		presenter.agreementState = response.getAgreementState();
	}

	@Override
	public void onError(ErrorBean bean) {
	}
}
