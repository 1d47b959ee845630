/*
 * Fetches a phone number's total points from its service and extracts the totalpoint field from
 * the JSON reply. fetchCreditsBeanMigration records the call with the repeat-call limiter and
 * queues a POST request. Replies travel through the response listener and
 * CreditsBeanMigrationCacheCallback, which calls parseTotalPoint.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询总积分
 */
public class CreditsBeanMigrationDao extends BaseDao {

	private static final String TAG = "CreditsBeanMigrationDao";
	private static final String LOG_TAG = LogUtils.getTagFor(CreditsBeanMigrationDao.class);

	/**
	 * 查询总积分
	 *
	 * @param canRelogin  session过期时是否可以重新登录
	 * @param phoneNumber 手机号码
	 * @param callback    回调函数
	 */
	public void fetchCreditsBeanMigration(final boolean canRelogin, final String phoneNumber, final ResultCallback<String> callback) {
		final ErrorBean errorBean = new ErrorBean();
		// This default message reaches the caller unless a failure reply supplies its own desc.
		errorBean.message = "加载失败,请稍候再试!";
		String url = AppConstants.buildServiceUrl("GMCCAPP_403_004_001_001", "serv/");

		repeatCallLimiter.recordCall("GMCCAPP_403_004_001_001");

		Response.Listener<String> responseListener = new CreditsBeanMigrationResponseListener(this, canRelogin, phoneNumber, callback, errorBean);

		Response.ErrorListener errorListener = new ShortNumberErrorListener(this, canRelogin, phoneNumber, callback, errorBean);

		// The request is built with TAG so clear() can cancel it, and it carries the phone number.
		ShortNumberByteRequest request = new ShortNumberByteRequest(this, TAG, Request.Method.POST, url, responseListener, errorListener, phoneNumber);
		requestQueue.add(request);
	}

	/**
	 * 解析总积分
	 *
	 * @param resp resp
	 * @return 总积分, 解析失败时为空字符串
	 */
	final String parseTotalPoint(String resp) {
		// Starts empty, so a malformed reply or a missing totalpoint returns an empty string.
		String totalPoint = "";
		try {
			JSONObject object = new JSONObject(resp);
			totalPoint = object.getString("totalpoint");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return totalPoint;
	}

	@Override
	public void clear() {
		// Cancels requests tagged TAG and drops TAG from the application's keyword list.
		requestQueue.cancelAll(TAG);
		if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
			GmcchhApplication.getInstance().getKeywordList().remove(TAG);
		}
	}

}
