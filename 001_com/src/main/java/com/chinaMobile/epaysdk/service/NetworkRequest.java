/*
 * Builds and sends the HTTP requests behind the payment service. createEpayOrder maps an Order's
 * fields onto request parameters, and pay sends the three identifiers of an existing payment
 * order. Both go through httpPostWithJsonResponse, which issues the request with one static
 * AsyncHttpClient shared by every call and turns the JSON handler results into
 * NetworkRequestCallbackInterface calls. Responses arrive asynchronously, so callers learn the
 * outcome only through the callback.
 */
package com.chinaMobile.epaysdk.service;

import android.text.TextUtils;

import com.chinaMobile.epaysdk.entity.Order;
import com.chinaMobile.epaysdk.entity.ServiceConstants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetworkRequest {
	
	private static final String TAG = "NetworkRequest";
	/**
	 * Shared by all requests, so settings applied in httpPostWithJsonResponse stay on it for later
	 * calls.
	 */
	static private AsyncHttpClient client = new AsyncHttpClient();

	protected static void httpPostWithJsonResponse(String url, RequestParams params,
			final NetworkRequestCallbackInterface callback) {
		// Reapplied on every request: 3 retries and 5000 ms as the timeout value.
		client.setMaxRetriesAndTimeout(3, 5*1000);
		client.get(url, params, new JsonHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable,
					JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				callback.onFail(statusCode, errorResponse);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// A failure body that is not JSON is dropped, so onFail receives null JSON along
				// with the status code.
				callback.onFail(statusCode, null);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				callback.onSuccess(response);
			}
		});
	}

	public static void createEpayOrder(Order payOrder,
			NetworkRequestCallbackInterface callback) {
		String url = String
				.format("https://pay.example/epay-portal/charge/charge_input_app.action?svc_cat=%s&svc_code=%s",
						"PayTx", "CreatePaymentOrder");

		// With a null order nothing is sent and the callback is never invoked.
		if (payOrder != null) {
			RequestParams params = new RequestParams();
			params.put("c_id", payOrder.getCID());
			
			params.put("cd_type", ServiceConstants.PAY_TYPE);
			params.put("merchant", payOrder.getMerchant());
			params.put("srv_id", payOrder.getServiceID());
			// A null or empty pay method falls back to the AliPaySDK value.
			if (TextUtils.isEmpty(payOrder.getPayMehtod())) {
				params.put("p_method", "AliPaySDK"); 
			} else {
				params.put("p_method", payOrder.getPayMehtod()); 
			}
			params.put("o_id", payOrder.getOrderID());
			params.put("o_time", payOrder.getOrderTime());
			params.put("user", payOrder.getUser());
			params.put("p_user", payOrder.getPayUser());
			params.put("point", payOrder.getPoint());
			params.put("city", payOrder.getCity());
			params.put("amount", payOrder.getAmount());
			params.put("LoginFlag", payOrder.getLoginFlag());
			
			try {
				// The title is percent-encoded as UTF-8 before it is added; if that encoding were
				// unsupported, the title parameter would be left out and the request still sent.
				params.put("title", URLEncoder.encode(payOrder.getOrderTitle(),"utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			params.put("notify_url", payOrder.getNotifyURL());
			params.put("digest", payOrder.getDigest());

			httpPostWithJsonResponse(url, params, callback);
		}
	}
	
	public static void pay(final String cId, final String paymentOrderId, final String paymentServiceId, final NetworkRequestCallbackInterface callback){
		
		String url = String.format("https://pay.example/epay-portal/charge/charge-save-app.action?svc_cat=%s&svc_code=%s", "PayTx", "SetPayService");

		RequestParams params = new RequestParams();
		params.put("c_id", cId);
		params.put("p_o_id", paymentOrderId);
		params.put("p_svr_id", paymentServiceId);
		httpPostWithJsonResponse(url, params, callback);
	}

}
