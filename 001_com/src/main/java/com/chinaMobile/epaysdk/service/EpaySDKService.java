/*
 * Gives callers a single entry point for the two payment requests: creating a payment order and
 * submitting a payment. Each method passes its arguments to NetworkRequest and wraps the caller's
 * ServiceCompleteInterface in an adapter. The adapter relays success or failure unchanged,
 * including the status code and a JSON body that may be null.
 */
package com.chinaMobile.epaysdk.service;

import android.content.Context;

import com.chinaMobile.epaysdk.entity.Order;

import org.json.JSONObject;

public class EpaySDKService{

	public static final String TAG = "EpayService";
	/**
	 * Created eagerly when the class loads; the private constructor keeps this the only instance.
	 */
	private static final EpaySDKService instance = new EpaySDKService();

	private EpaySDKService() {
	}

	public static EpaySDKService getInstance() {
		return instance;
	}

	public void cancel(Context context) {
	}

	public void getEpayOrderString(Order order, final ServiceCompleteInterface callback){
		NetworkRequest.createEpayOrder(order, new NetworkRequestCallbackInterface() {
			
			@Override
			public void onSuccess(JSONObject jsonRet) {
				callback.onSuccess(jsonRet);
			}
			
			@Override
			public void onFail(int code, JSONObject jsonRet) {
				callback.onFail(code, jsonRet);
			}
		});
	}
	
	public void pay(String cId, String paymentOrderId, String paymentServiceId, final ServiceCompleteInterface callback) {
		NetworkRequest.pay(cId, paymentOrderId, paymentServiceId, new NetworkRequestCallbackInterface() {
			
			@Override
			public void onSuccess(JSONObject jsonRet) {
				callback.onSuccess(jsonRet);
			}
			
			@Override
			public void onFail(int code, JSONObject jsonRet) {
				callback.onFail(code, jsonRet);
			}
		});
	}
	
}
