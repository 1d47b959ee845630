/*
 * Forwards a click to the view's exchange listener with its points and needed value; with no
 * listener set, the click is ignored.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class ExchangeVoucherClickListener implements View.OnClickListener {
	final ExchangeEVoucherView view;

	ExchangeVoucherClickListener(ExchangeEVoucherView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.exchangeListener != null) {
			view.exchangeListener.onExchange(view.points, view.mValueNeeded);
		}
	}

}
