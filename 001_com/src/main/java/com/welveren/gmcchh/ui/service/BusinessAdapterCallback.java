package com.welveren.gmcchh.ui.service;

import adapters.BusinessListAdapter;

import com.welveren.gmcchh.core.beans.MyBusinessBean;

/**
 * 列表中点“退订”：确认对话框
 */
class BusinessAdapterCallback implements BusinessListAdapter.Callback {
	final MyBusinessActivity activity;

	BusinessAdapterCallback(MyBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(MyBusinessBean business) {
		activity.showCancelDialog(business.getId(), business.getName());
	}
}
