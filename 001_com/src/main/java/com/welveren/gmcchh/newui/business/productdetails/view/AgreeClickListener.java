package com.welveren.gmcchh.newui.business.productdetails.view;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {

	private final BusinessDetailsFragment activity;

	AgreeClickListener(BusinessDetailsFragment activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.toggleAgreement();
	}
}
