/*
 * Cancels a hall booking: fetchCancel posts the given body through CancelRequest, with replies
 * routed through CancelResponseListener and CancelResultCallback and errors through
 * CancelErrorListener. clear cancels by tag.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import app.net.XmlRequest;

/**
 * 接口 取消营业厅预约
 */
public class SyleFenCancelDao extends BaseDao {
	private static final String LOG_TAG = "SyleFenCancelDao.class";
	private static final String daoName = "SyleFenCancelDao";

	/**
	 * The body string serves as both the POST body and the number kept by both listeners for
	 * resending.
	 */
	public void fetchCancel(final boolean refresh,String body, final ResultCallback<String> listener) {
		ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";
		String requestKey = "GMCCAPP_410_003_001_006";
		String fullUrl = AppConstants.buildServiceUrl(requestKey,"serv/");
		// Recorded under the key the listeners later pass to guardCall.
		repeatCallLimiter.recordCall(requestKey);
		XmlRequest xmlRequest = new CancelRequest(this, daoName, Request.Method.POST, fullUrl, new CancelResponseListener(this,refresh,body,listener,errorBean),
				new CancelErrorListener(this,refresh,body,listener,errorBean),body);
		requestQueue.add(xmlRequest);
	}

	@Override
	public void clear() {
		requestQueue.cancelAll(daoName);
		if (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
			GmcchhApplication.getInstance().getKeywordList().remove(daoName);
		}
	}

}
