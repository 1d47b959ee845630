/*
 * Singleton facade that forwards order creation and pay-service selection to NetworkRequest and
 * relays each result unchanged to the caller's ServiceCompleteInterface. Both calls are
 * asynchronous, so results arrive only through the callback, never as return values.
 */
package com.chinaMobile.service;

import android.content.Context;

import com.chinaMobile.epaysdk.entity.Order;

import org.json.JSONObject;

public class EpaySDKService {
    public static final String TAG = "EpayService";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final EpaySDKService instance = new EpaySDKService();

    private EpaySDKService() {
    }

    public static EpaySDKService getInstance() {

        return instance;
    }

    /**
     * If order is null, NetworkRequest returns before sending anything and this callback is never
     * invoked.
     */
    public void getEpayOrderString(Order order, final ServiceCompleteInterface callback) {
        NetworkRequest.createEpayOrder(order, new NetworkRequestCallbackInterface() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFail(int statusCode, JSONObject response) {
                callback.onFail(statusCode, response);
            }
        });
    }

    /**
     * payServer is sent to the portal as the p_svr_id query parameter.
     */
    public void pay(String cId, String payOrderId, String payServer, final ServiceCompleteInterface callback) {
        NetworkRequest.pay(cId, payOrderId, payServer, new NetworkRequestCallbackInterface() {
            @Override
            public void onSuccess(JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFail(int statusCode, JSONObject response) {
                callback.onFail(statusCode, response);
            }
        });
    }

    public void cancel(Context context) {
    
    }
}
