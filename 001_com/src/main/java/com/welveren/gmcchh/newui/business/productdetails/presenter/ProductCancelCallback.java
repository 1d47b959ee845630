/*
 * Handles the result of a cancel request for the details presenter. Both outcomes hide the loading
 * view first. On success the handle state is reloaded, and on error the error message is shown as
 * a toast. Each outcome then sends one tracking event with the elapsed milliseconds since
 * startTime.
 */
package com.welveren.gmcchh.newui.business.productdetails.presenter;

import app.productcallback.StringListener;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * Result of a cancel (退订) request. startTime gives the elapsed time reported to CalneNix.
 */
class ProductCancelCallback implements StringListener {
	final ProductDetailsPresenter presenter;
	final long startTime;
	ProductCancelCallback(ProductDetailsPresenter presenter, long startTime){
		this.presenter = presenter;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(String bean) {
		presenter.view.dismissLoading();
		presenter.view.reloadHandleState();

		//  CalneNix 服务——退订
		String[] calnenix = {"WT.si_n", "业务办理-退订", "WT.si_x", "99",
				"WT.ev","view","WT.sys","product","WT.spend_time",
				"" + (System.currentTimeMillis() - startTime)};
		// The array alternates keys and values. Here WT.si_x is "99" for success, and spend_time
		// is the elapsed time as text: a start of 1000 and a current time of 1500 give "500".
		CalnenixDC.dcTrack("业务办理-退订",calnenix);
	}

	@Override
	public void onError(ErrorBean error) {
		presenter.view.dismissLoading();
		presenter.view.showErrorToast(error.message);

		// CalneNix 上数据统计
		String[] calnenix = {"WT.si_n", "业务办理-退订", "WT.si_x", "-99",
				"WT.ev", "view", "WT.sys", "product", "WT.spend_time" , System.currentTimeMillis() - startTime + "",
				"WT.err_type", error.message};
		// The event name matches the success path, but WT.si_x is "-99" and WT.err_type adds
		// error.message.
		CalnenixDC.dcTrack("业务办理-退订", calnenix);
	}
}
