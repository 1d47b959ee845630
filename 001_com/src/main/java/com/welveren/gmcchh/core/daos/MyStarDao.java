/*
 * Fetches a phone number's star-level record with a POST request and parses the JSON reply into a
 * MyStarBean. loadMyStar records the service code with the limiter, then gives one callback and
 * ErrorBean to MyStarResponseListener and MyStarErrorListener. Those listeners and their callbacks
 * call loadMyStar again to retry and call parseMyStar for a 000 reply. clear() cancels pending
 * requests by DAO_NAME.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyStarBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

public class MyStarDao extends BaseDao {

	private static final String TAG = LogUtils.getTagFor(MyStarDao.class);

	private static final String DAO_NAME = "MyStarDao";

	/**
	 * 查询星级信息
	 */
	public void loadMyStar(boolean fromCache, String phone, ResultCallback<MyStarBean> callback) {
		final ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";
		String url = AppConstants.buildServiceUrl("GMCCAPP_410_002_001_001", "serv/");
		repeatCallLimiter.recordCall("GMCCAPP_410_002_001_001");
		// fromCache goes into the listeners' forceRefresh field and phone into their key field,
		// and MyStarRequest takes phone as the body it encodes.
		Response.Listener<String> listener = new MyStarResponseListener(this, fromCache, phone, callback, errorBean);
		Response.ErrorListener errorListener = new MyStarErrorListener(this, fromCache, phone, callback, errorBean);
		MyStarRequest request = new MyStarRequest(this, DAO_NAME, Request.Method.POST, url, listener, errorListener, phone);
		requestQueue.add(request);
	}

	/**
	 * Returns null when starlevelInfo is missing or null or when any read throws. starlevelDetails
	 * is optional: starlevelInfo holding only starlevel 3 and an endTime gives a bean at level 3
	 * with no detail bean.
	 */
	final MyStarBean parseMyStar(String response) {
		MyStarBean myStarBean = null;
		try {
			MyStarBean bean = new MyStarBean();
			JSONObject json = new JSONObject(response);
			if (!json.isNull("starlevelInfo")) {
				JSONObject starInfo = json.getJSONObject("starlevelInfo");
				String starlevel = starInfo.getString("starlevel");
				String endTime = starInfo.getString("endTime");
				bean.setStarlevel(starlevel);
				bean.setEndTime(endTime);
				if (!starInfo.isNull("starlevelDetails")) {
					// StarLevelDetailsBean is an inner class, so it is built through the bean that
					// will hold it.
					MyStarBean.StarLevelDetailsBean detailsBean = bean.new StarLevelDetailsBean();
					JSONObject detail = starInfo.getJSONObject("starlevelDetails");
					String arpu = detail.getString("arpu");
					String netage = detail.getString("netage");
					String isPay = detail.getString("isPay");
					String isContract = detail.getString("isContract");
					String stopNo = detail.getString("stopNo");
					String starPoint = detail.getString("starPoint");
					detailsBean.setArpu(arpu);
					detailsBean.setNetage(netage);
					detailsBean.setIsPay(isPay);
					detailsBean.setIsContract(isContract);
					detailsBean.setStopNo(stopNo);
					detailsBean.setStarPoint(starPoint);
					bean.setDetailBean(detailsBean);
				}
				myStarBean = bean;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return myStarBean;
	}

	@Override
	public void clear() {
		requestQueue.cancelAll(DAO_NAME);
		if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
			GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
		}
	}
}
