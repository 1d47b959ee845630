package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;
import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * title and product are stored but not read in this class.
 */
class ShareCallback implements ResultCallback<ShareDao.ShareBean> {
	final ProductAreaOptimizationDetailActivity activity;
	final String title;
	final ProductAreaOptimizationDetailBean product;

	ShareCallback(ProductAreaOptimizationDetailActivity activity,
			String title, ProductAreaOptimizationDetailBean product) {
		this.activity = activity;
		this.title = title;
		this.product = product;
	}

	@Override
	public void onSuccess(ShareDao.ShareBean result) {
		activity.dismissLoading();
		activity.hideMenu();
		// The pre-tax text is applied only for a non-null result that does not set
		// isNoShowDownload. loadSubscriptionState still runs when the result is null.
		if (result != null && !result.isNoShowDownload) {
			activity.showNoticeDialog(result.montageStr);
		}
		activity.loadSubscriptionState(result);
		// The selection and the package chooser are reset only when they are active.
		if (activity.selectedSonProduct != null) {
			// 操作成功
			activity.selectedSonProduct = null;
			activity.subBusinessAdapter.clearSelection();
		}
		if (activity.changingPackage) {
			// 隐藏套餐选择
			activity.changePackageLayout.setVisibility(View.GONE);
			activity.changingPackage = false;
		}
		// 关键步骤加入webtrend事件
		CalnenixDC
				.dcTrack(
						activity.trackTitle,
						new String[] {
								"WT.si_n",
								activity.trackTitle,
								"WT.si_x",
								"99",
								"WT.ev",
								"event" });

	}

	@Override
	public void onError(ErrorBean error) {
		activity.dismissLoading();
		CustomAlertDialog customDialog = new CustomAlertDialog(activity,
				CustomAlertDialog.DialogAngle.FILLET);
		// An empty error code gets the generic title, and any other code gets the failure title.
		// The right button passes the error on to ProductOnlineServiceListener.
		if (TextUtils.isEmpty(error.code)) {
			customDialog.setTitle("温馨提示");
		} else {
			customDialog.setTitle("亲，很抱歉，办理失败了呢");
		}
		customDialog.setMessage(error.message);
		customDialog.setLeftButton("取消", new DismissDialogListener(this,
				customDialog));
		customDialog.setRightButton("联系客服", new ProductOnlineServiceListener(
				this, error, customDialog));
		customDialog.show();
		// Failures are tracked with si_x "-99" plus the error message, and successes with "99".
		CalnenixDC.dcTrack(activity.trackTitle, new String[] { "WT.si_n",
				activity.trackTitle, "WT.si_x",
				"-99", "WT.ev",
				"event", "WT.err_type",
				error.message, });
	}

};
