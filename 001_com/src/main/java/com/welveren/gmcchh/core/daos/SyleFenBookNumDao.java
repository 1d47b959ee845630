/*
 * Requests the remaining booking count for a hall: fetchBookNum posts the given body through
 * BookNumRequest and routes the reply through BookNumResponseListener and BookNumResultCallback,
 * or errors through BookNumErrorListener. clear cancels by tag.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import app.net.XmlRequest;

/**
 * 接口 查询营业厅剩余预约数
 */
public class SyleFenBookNumDao extends BaseDao {
	private static final String LOG_TAG = "SyleFenBookNumDao.class";
	private static final String daoName = "SyleFenBookNumDao";

	/**
	 * The body string is both the POST body and the number both listeners keep for repeats, and
	 * each call gets its own error bean.
	 */
	public void fetchBookNum(final boolean refresh,String body, final ResultCallback<String> listener) {
		ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";
		String requestKey = "GMCCAPP_410_003_001_007";
		String fullUrl = AppConstants.buildServiceUrl(requestKey,"serv/");
		// Recorded under the key the listeners later pass to guardCall.
		repeatCallLimiter.recordCall(requestKey);
		XmlRequest xmlRequest = new BookNumRequest(this, daoName, Request.Method.POST, fullUrl, new BookNumResponseListener(this,refresh,body,listener,errorBean),
				new BookNumErrorListener(this,refresh,body,listener,errorBean),body);		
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
