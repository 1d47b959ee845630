package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.DonutView;

/**
 * 选中环形图的一段，显示该类费用
 */
class DonutSelectListener implements DonutView.OnSectorChosenListener {
	final CostRecordsActivity activity;

	DonutSelectListener(CostRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSectorChosen(DonutView.Sector sector) {
		activity.showSelectedUnit(sector);
	}
}
