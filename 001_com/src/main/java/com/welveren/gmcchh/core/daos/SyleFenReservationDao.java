/*
 * Requests a new queue number at a business hall by POSTing the caller's body to the
 * GMCCAPP_410_003_001_005 service. loadReservation records the call with the repeat-call limiter
 * and queues a SyleFenReservationRequest whose listeners keep isRefresh, body and callback so that
 * later steps can repeat it. clear cancels queued requests under SERVICE_NAME and removes that
 * name from the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenNewReservationBean;
import app.net.ResultCallback;

public class SyleFenReservationDao extends BaseDao {
	private static final String SERVICE_NAME = "SyleFenReservationDao";

	/**
	 * 类TAG
	 */
	private static final String CLASS_TAG = "SyleFenReservationDao.class";

	/**
	 * 抓取营业厅新办理顺序号数据
	 * 
	 */
	public void loadReservation(final boolean isRefresh, final String body,
			final ResultCallback<SyleFenNewReservationBean> callback) {
		// The same bean goes to both the response and the error listener, so a network failure and
		// a server error report through one object.
		final ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";

		String url = AppConstants.buildServiceUrl("GMCCAPP_410_003_001_005",
				"serv/");

		this.repeatCallLimiter.recordCall("GMCCAPP_410_003_001_005");

		SyleFenReservationRequest request = new SyleFenReservationRequest(this,
				SERVICE_NAME, Request.Method.POST, url,
				new SyleFenReservationResponseListener(this, isRefresh, body, callback,
						errorBean), new SyleFenReservationErrorListener(this,
						isRefresh, body, callback, errorBean), body);
		requestQueue.add(request);
	}

	@Override
	public void clear() {
		requestQueue.cancelAll(SERVICE_NAME);
		if (GmcchhApplication.getInstance().getKeywordList().contains(SERVICE_NAME)) {
			GmcchhApplication.getInstance().getKeywordList().remove(SERVICE_NAME);
		}
	}

}
