/*
 * Submits questionnaire answers as an encoded POST to the local-prefixed service. Each call
 * records the service id with repeatCallLimiter. Then it builds a response listener and an error
 * listener that share one errorBean and the call arguments. This lets both listeners either report
 * to submitCallback or call submitQuestionnaire again. clear cancels requests tagged with
 * TAG_NAME.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import app.net.ResultCallback;

public class QuestionnaireResultsDao extends BaseDao {
	private static final String TAG_NAME = "QuestionnaireResultsDao";
	private static final String TAG = LogUtils.getTagFor(QuestionnaireResultsDao.class);

	/**
	 * 提交调查问卷
	 * 
	 * @param allowRetry
	 * @param body
	 * @param submitCallback
	 */
	public void submitQuestionnaire(final boolean allowRetry, final String body,
			final ResultCallback<String> submitCallback) {
		// A fresh errorBean per submit keeps one attempt's message changes out of another's.
		final ErrorBean errorBean = new ErrorBean();
		// Default message shown when no server desc is available.
		errorBean.message = "提交失败，请重试";
		final String url = AppConstants.buildServiceUrl("GMCCAPP_405_008_001_001", "local/");

		// 调查问卷 GMCCAPP_405_008_001_001
		repeatCallLimiter.recordCall("GMCCAPP_405_008_001_001");

		// Both listeners get the same arguments so that any retry path resends an identical body.
		QuestionnaireResponseListener responseListener = new QuestionnaireResponseListener(this,
				allowRetry, body, submitCallback, errorBean);

		Response.ErrorListener errorListener = new QuestionnaireErrorListener(this, allowRetry,
				body, submitCallback, errorBean);
		// 实际发送post请求
		QuestionnaireRequest surveyRequest = new QuestionnaireRequest(this, TAG_NAME,
				Request.Method.POST, url, responseListener, errorListener, body);
		// The request is tagged with TAG_NAME, which is what clear cancels by.
		requestQueue.add(surveyRequest);
	}

	@Override
	public void clear() {
		// Cancelling by tag drops every pending submit this dao queued.
		requestQueue.cancelAll(TAG_NAME);
		// The contains check keeps remove from running when the name was never added.
		if (GmcchhApplication.getInstance().getKeywordList().contains(TAG_NAME)) {
			GmcchhApplication.getInstance().getKeywordList().remove(TAG_NAME);
		}
	}
}
