package com.welveren.gmcchh.widget;

import android.view.View;

import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;

class FuncUnitClickListener implements View.OnClickListener {
	final ItemListView.ItemListAdapter owner;
	final FuncUnit unit;

	FuncUnitClickListener(ItemListView.ItemListAdapter owner, FuncUnit unit) {
		this.owner = owner;
		this.unit = unit;
	}

	@Override
	public void onClick(View v) {
		// callback is read at click time, so a listener set after binding still applies. It
		// does nothing when null.
		if (owner.callback != null) {
			owner.callback.onFuncUnitSelected(unit);
		}
	}

}
