package com.welveren.gmcchh.ui.service;

import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * 扣费记录：次数用完时提示，否则画出各类费用
 */
class CostRecordsResultCallback implements ResultCallback<CostRecordsBean> {
	final CostRecordsActivity activity;

	CostRecordsResultCallback(CostRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(CostRecordsBean result) {
		if (result.leftTimes < 0) {
			activity.showQueryLimitDialog();
			return;
		}
		activity.showRecords(result);
	}

	@Override
	public void onError(ErrorBean error) {
		activity.tipsTextView.setText(error.message);
		activity.tipsView.setVisibility(View.VISIBLE);
		activity.donutContainer.setVisibility(View.GONE);
		activity.dateTextContainer.setEnabled(true);
	}
}
