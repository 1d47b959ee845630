/*
 * Loads the service details of a business hall by POSTing a body built by the caller to the
 * GMCCAPP_410_003_001_004 service, then turns the JSON answer into a SyleFenDetailsBean.
 * loadDetails records the call with the repeat-call limiter and queues a SyleFenDetailsRequest.
 * The request's response and error listeners carry the same arguments, so later steps can call
 * loadDetails again. parseDetails is called from the result callback once the server reports
 * success, and clear cancels queued requests under SERVICE_NAME.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenDetailsBean;
import com.welveren.gmcchh.core.beans.SyleFenDetailsBean.BookingPeriodBean;
import com.welveren.gmcchh.core.beans.SyleFenDetailsBean.ServiceTypeBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyleFenDetailsDao extends BaseDao {
	/**
	 * 日志TAG
	 */
	private static final String LOG_TAG = LogUtils
			.getTagFor(SyleFenDetailsDao.class);

	/**
	 * Passed to SyleFenDetailsRequest as its tag, and used again in clear both to cancel requests
	 * and as the entry removed from the application's keyword list.
	 */
	private static final String SERVICE_NAME = "SyleFenDetailsDao";

	/**
	 * 加载营业厅服务详情
	 * 
	 */
	public void loadDetails(final boolean isRefresh, final String body,
			final ResultCallback<SyleFenDetailsBean> callback) {

		// One error bean per call, shared by the response listener and its callbacks; a
		// non-success result code replaces this default message with the server's desc.
		final ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";

		String url = AppConstants.buildServiceUrl("GMCCAPP_410_003_001_004",
				"serv/");

		// recordCall runs before the request is queued, under the same service code that the
		// listeners later pass to guardCall.
		this.repeatCallLimiter.recordCall("GMCCAPP_410_003_001_004");

		// The raw body is handed to SyleFenDetailsRequest, which leaves the
		// encoding to encodeBody.
		SyleFenDetailsRequest request = new SyleFenDetailsRequest(this,
				SERVICE_NAME, Request.Method.POST, url,
				new SyleFenDetailsResponseListener(this, isRefresh, body, callback,
						errorBean), new SyleFenDetailsErrorListener(this, isRefresh,
						body, callback), body);

		requestQueue.add(request);
	}

	/**
	 * Returns null rather than a partial bean on any JSONException: serviceType, bookingPeriod,
	 * remainNumber, tomorrowDate and each entry's id and name are all required, so one missing key
	 * discards the whole parse.
	 */
	final SyleFenDetailsBean parseDetails(String strResponse) {
		SyleFenDetailsBean detailsBean = null;
		try {
			detailsBean = new SyleFenDetailsBean();
			// 解析数据体
			JSONObject jsonObject = new JSONObject(strResponse);
			String remainNumber = jsonObject.getString("remainNumber");
			String tomorrowDate = jsonObject.getString("tomorrowDate");
			List<ServiceTypeBean> typelist = new ArrayList<ServiceTypeBean>();
			ServiceTypeBean typeBean;
			List<BookingPeriodBean> bookingPeriodlist = new ArrayList<BookingPeriodBean>();
			BookingPeriodBean periodBean;
			JSONArray serviceTypeArray = jsonObject.getJSONArray("serviceType");
			JSONArray bookingPeriodArray = jsonObject
					.getJSONArray("bookingPeriod");
			JSONObject serviceTypeObject;
			JSONObject bookingPeriodObject;
			for (int i = 0; i < serviceTypeArray.length(); i++) {
				serviceTypeObject = serviceTypeArray.getJSONObject(i);
				typeBean = detailsBean.new ServiceTypeBean();
				String serviceId = serviceTypeObject.getString("serviceId");
				String serviceName = serviceTypeObject.getString("serviceName");
				typeBean.setServiceId(serviceId);
				typeBean.setServiceName(serviceName);
				typelist.add(typeBean);
			}
			for (int i = 0; i < bookingPeriodArray.length(); i++) {
				bookingPeriodObject = bookingPeriodArray.getJSONObject(i);
				periodBean = detailsBean.new BookingPeriodBean();
				String bookingPeriodId = bookingPeriodObject
						.getString("bookingPeriodId");
				String bookingPeriodName = bookingPeriodObject
						.getString("bookingPeriodName");
				// periodFlag is optional: isNull is true both when the key is absent and when it
				// holds JSON null, and in either case the bean's flag is left unset.
				if (!bookingPeriodObject.isNull("periodFlag")) {
					String periodFlag = bookingPeriodObject
							.getString("periodFlag");
					periodBean.setPeriodFlag(periodFlag);
				}

				periodBean.setBookingPeriodId(bookingPeriodId);
				periodBean.setBookingPeriodName(bookingPeriodName);
				bookingPeriodlist.add(periodBean);
			}
			detailsBean.setRemainNumber(remainNumber);
			detailsBean.setTomorrowDate(tomorrowDate);
			detailsBean.setPeriodBeanList(bookingPeriodlist);
			detailsBean.setTypeBeanList(typelist);
		} catch (JSONException e) {
			e.printStackTrace();
			detailsBean = null;
		}

		return detailsBean;
	}

	@Override
	public void clear() {
		// Cancels queued requests under SERVICE_NAME, then drops that name from the application's
		// keyword list if it is present.
		requestQueue.cancelAll(SERVICE_NAME);
		if (GmcchhApplication.getInstance().getKeywordList()
				.contains(SERVICE_NAME)) {
			GmcchhApplication.getInstance().getKeywordList()
					.remove(SERVICE_NAME);
		}
	}

}
