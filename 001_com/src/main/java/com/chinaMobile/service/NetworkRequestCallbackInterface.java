package com.chinaMobile.service;

import org.json.JSONObject;

/**
 * Receives a request's JSON body, or its status code and body on failure.
 */
public interface NetworkRequestCallbackInterface {
    void onSuccess(JSONObject response);
    void onFail(int statusCode, JSONObject response);
}
