/*
 * Payment call outcome: JSON on success; status code and possibly null JSON on failure.
 */
package com.chinaMobile.epaysdk.service;

import org.json.JSONObject;

/**
 * 
 * Description: 支付结果回调接口
 * 
 */
public interface ServiceCompleteInterface{
	public void onSuccess(JSONObject jsonObject);
	
	public void onFail(int code, JSONObject jsonObject);
}
