/*
 * Builds parameters for the e-pay portal's order-creation and pay-service calls and sends them
 * through one shared AsyncHttpClient. Each public method formats a URL from ServiceConstants,
 * fills a RequestParams, then hands off to httpPostWithJsonResponse. That helper issues a GET and
 * passes the parsed JSON body to the caller's callback, or the status code and error body on
 * failure.
 */
package com.chinaMobile.service;

import android.text.TextUtils;
import android.util.Log;

import com.chinaMobile.epaysdk.entity.Order;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetworkRequest {

	private static final String TAG = NetworkRequest.class.getSimpleName();
	/**
	 * Static and shared by every request; the static block below sets its timeout once, when the
	 * class loads.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	static {
		// Timeout in milliseconds, here 5 seconds.
		client.setTimeout(5000);
	}

	protected static void httpPostWithJsonResponse(String url,
			RequestParams params, final NetworkRequestCallbackInterface callback) {

		Log.d("debug", "url = " + url + " param = " + params);
		// Despite the method name, this is a GET, so params travel in the request URL.
		client.get(url, params, new JsonHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				// The failure status and error body go to the callback as received.
				callback.onFail(statusCode, errorResponse);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				Log.d("debug", "response = " + response);
				callback.onSuccess(response);
			}

		});
	}

	public static void createEpayOrder(Order order,
			NetworkRequestCallbackInterface callback) {

		// Example: CHARGE_URL with PayTx and CreatePaymentOrder becomes
		// ".../charge_input_app.action?svc_cat=PayTx&svc_code=CreatePaymentOrder".
		String url = String.format(ServiceConstants.CHARGE_URL,
				ServiceConstants.SERVICE_PAY_TX,
				ServiceConstants.SERVICE_CREATE_PAYMENT_ORDER);

		// A null order returns here before any request, so the callback is never called.
		if (order == null) {
			return;
		}

		RequestParams param = new RequestParams();
		param.put(ServiceConstants.PARA_CID, order.getCID());
		// cd_type is always sent as 2 (PAY_TYPE).
		param.put(ServiceConstants.PARA_CD_TYPE, ServiceConstants.PAY_TYPE);
		param.put(ServiceConstants.PARA_MERCHANT, order.getMerchant());
		param.put(ServiceConstants.PARA_SRV_ID, order.getServiceID());
		// A null or empty pay method falls back to "AliPaySDK".
		if (TextUtils.isEmpty(order.getPayMehtod())) {
			param.put(ServiceConstants.PARA_PAY_METHOD,
					ServiceConstants.PAY_MEHTOD_ALIPAY_SDK);
		} else {
			param.put(ServiceConstants.PARA_PAY_METHOD, order.getPayMehtod());
		}
		param.put(ServiceConstants.PARA_ORDER_ID, order.getOrderID());
		param.put(ServiceConstants.PARA_ORDER_TIME, order.getOrderTime());
		param.put(ServiceConstants.PARA_USER, order.getUser());
		param.put(ServiceConstants.PARA_PAY_USER, order.getPayUser());
		param.put(ServiceConstants.PARA_POINT, order.getPoint());
		param.put(ServiceConstants.PARA_AMOUNT, order.getAmount());
		try {
			// The title is URL-encoded before being added; if encoding throws, the title parameter
			// is left out and the request still goes out.
			param.put(ServiceConstants.PARA_TITLE,
					URLEncoder.encode(order.getOrderTitle(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		param.put(ServiceConstants.PARA_NOTIFY_URL, order.getNotifyURL());
		param.put(ServiceConstants.PARA_DIGEST, order.getDigest());
		httpPostWithJsonResponse(url, param, callback);
	}

	public static void pay(String cId, String payOrderId, String payServerType,
			NetworkRequestCallbackInterface callback) {

		// Same svc_cat as order creation, but PAY_URL with svc_code SetPayService.
		String url = String.format(ServiceConstants.PAY_URL,
				ServiceConstants.SERVICE_PAY_TX,
				ServiceConstants.SERVICE_SET_PAY_SERVICE);

		RequestParams param = new RequestParams();
		param.put(ServiceConstants.PARA_CID, cId);
		param.put(ServiceConstants.PARA_PAY_ORDER_ID, payOrderId);
		param.put(ServiceConstants.PARA_PAY_SRV_ID, payServerType);
		httpPostWithJsonResponse(url, param, callback);
	}

}
