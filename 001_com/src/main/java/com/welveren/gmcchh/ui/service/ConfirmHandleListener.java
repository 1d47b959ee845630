/*
 * Confirms a sub-product order from ProductAreaOptimizationDetailActivity. It closes the dialog,
 * shows a progress message, then sends the selected sub-product's code with the start hour and
 * minute chosen on two wheels. The reply goes to HandleResultCallback, which reaches the activity
 * through this listener.
 */
package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

class ConfirmHandleListener implements CustomAlertDialog.ButtonClickListener {

	final ProductAreaOptimizationDetailActivity activity;
	final CustomAlertDialog dialog;

	ConfirmHandleListener(ProductAreaOptimizationDetailActivity activity,
			CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		// registerDao is called on orderDao before that same DAO runs the query.
		activity.registerDao(activity.orderDao);
		activity.progressDialog.setMessage("正在办理...").show();
		Map<String, Object> params = new HashMap<String, Object>();
		// getSelectedPosition must point to an existing entry of getSonProductList, or List.get
		// throws.
		params.put("code",
				activity.detailBean.getSonProductList()
						.get(activity.subBusinessAdapter.getSelectedPosition())
						.getCode());
		params.put("startHour", activity.hoursWheel.getAdapter().getItem(
				activity.hoursWheel.getCurrentItem()));
		params.put("startMinute", activity.sendOnWheel.getAdapter().getItem(
				activity.sendOnWheel.getCurrentItem()));
		// 确定办理
		activity.orderDao.queryDetailJson(true, CommonUtils.toJsonString(params),
				new HandleResultCallback(this));
	}

};
