/*
 * Forwards every click to the fragment's agreement toggle, which flips the checkbox and its
 * broadcast state.
 */
package com.welveren.gmcchh.newui.business.productdetails.view;

import android.view.View;

class AgreeClickListener implements View.OnClickListener {

	private final BusinessDetailsFragment fragment;

	AgreeClickListener(BusinessDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.toggleAgreement();
	}
}
