/*
 * Delivers a request's JSON result, or its status code on failure.
 */
package com.chinaMobile.epaysdk.service;

import org.json.JSONObject;

public interface NetworkRequestCallbackInterface {

	public void onSuccess(JSONObject jsonRet);
	public void onFail(int code, JSONObject jsonRet);
}
