/*
 * Long-click handler that only returns true, marking each long press as handled without acting on
 * it.
 */
package com.welveren.gmcchh.widget;

import android.view.View;

class ExchangeTipsLongClickListener implements
		android.view.View.OnLongClickListener {
	final ExchangeTipsView view;

	ExchangeTipsLongClickListener(ExchangeTipsView view) {
		this.view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}

}
