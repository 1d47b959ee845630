package com.chinaMobile.service;

import org.json.JSONObject;

/**
 * Caller-facing callback; EpaySDKService forwards NetworkRequest results to it unchanged.
 */
public interface ServiceCompleteInterface {
    void onSuccess(JSONObject response);

    void onFail(int statusCode, JSONObject response);
}
