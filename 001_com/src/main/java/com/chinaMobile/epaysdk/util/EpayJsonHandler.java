/*
 * Maps a payment-order JSON object into a PaymentOrder and its list of PayServer entries. The
 * safeGet helpers turn a missing or mistyped field into a default instead of an exception: strings
 * become "", ints -99 and arrays null. A stored -99 therefore cannot be told apart from a real -99
 * in the JSON.
 */
package com.chinaMobile.epaysdk.util;

import android.text.TextUtils;

import com.chinaMobile.epaysdk.entity.PayServer;
import com.chinaMobile.epaysdk.entity.PaymentOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EpayJsonHandler {
    /**
     * Returns null only for a null argument. Any other object yields an order whose absent fields
     * carry the helpers' defaults.
     */
    public static PaymentOrder jsonToPaymentOrder(JSONObject jsonObj) {
        PaymentOrder paymentOrder = null;

        if (jsonObj == null) {
            return paymentOrder;
        }

        paymentOrder = new PaymentOrder();

        paymentOrder.setRem(safeGetString(jsonObj, "rem"));
        paymentOrder.setResult(safeGetInt(jsonObj, "result"));
        paymentOrder.setDesc(safeGetString(jsonObj, "desc"));
        paymentOrder.setGuide(safeGetString(jsonObj, "guide"));
        paymentOrder.setPayOrderID(safeGetString(jsonObj, "p_o_id"));
        paymentOrder.setPayBusinessName(safeGetString(jsonObj, "p_bus_name"));

        JSONArray jsonServerArr = safeGetJsonArray(jsonObj, "p_svr");

        // When "p_svr" is missing or not an array, the server list is never set. When it is
        // present, a list is always set, possibly empty after filtering.
        if (jsonServerArr != null) {
            List<PayServer> payServerList = new ArrayList<>();
            for (int i = 0; i < jsonServerArr.length(); i++) {
                // An element that is not an object throws and is skipped after its stack trace is
                // printed, so one bad entry does not drop the rest.
                try {
                    JSONObject jsonServer = jsonServerArr.getJSONObject(i);

                    if (jsonServer != null) {
                        PayServer payServer = new PayServer();

                        payServer.setUseFreq(safeGetInt(jsonServer, "use_freq"));
                        payServer.setPSvrStatus(safeGetInt(jsonServer, "p_svr_status"));
                        payServer.setPSvrName(safeGetString(jsonServer, "p_svr_name"));
                        payServer.setPDirect(safeGetString(jsonServer, "p_direct"));
                        payServer.setPSvrDesc(safeGetString(jsonServer, "p_svr_desc"));
                        payServer.setUserGuide(safeGetString(jsonServer, "use_guide"));
                        payServer.setPSvrId(safeGetString(jsonServer, "p_svr_id"));
                        payServer.setPayMethod(safeGetInt(jsonServer, "pay_method"));
                        payServer.setMarketInfo(safeGetString(jsonServer, "market_info"));

                        // Entries with an empty id, including those lacking "p_svr_id", and
                        // entries whose id is exactly "UnionApplePay" are left out.
                        if (!TextUtils.isEmpty(payServer.getPSvrId())) {
                            if (!payServer.getPSvrId().equals("UnionApplePay")) {
                                payServerList.add(payServer);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            paymentOrder.setPayServerList(payServerList);
        }

        return paymentOrder;
    }

    /**
     * Returns "" for a null object or a missing key, so an absent string looks the same as an
     * empty one.
     */
    public static String safeGetString(JSONObject jsonObject, String key) {
        String retVal = "";

        if (jsonObject == null) {
            return retVal;
        }

        if (jsonObject.has(key)) {
            try {
                retVal = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * Returns -99 for a null object, a missing key, or a value getInt cannot convert. The
     * exception is only printed.
     */
    public static int safeGetInt(JSONObject jsonObject, String key) {
        int retVal = -99;

        if (jsonObject == null) {
            return retVal;
        }

        if (jsonObject.has(key)) {
            try {
                retVal = jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retVal;
    }

    /**
     * Returns null when the object is null, the key is missing, or its value is not an array.
     */
    public static JSONArray safeGetJsonArray(JSONObject jsonObject, String key) {
        JSONArray retVal = null;

        if (jsonObject == null) {
            return retVal;
        }

        if (jsonObject.has(key)) {
            try {
                retVal = jsonObject.getJSONArray(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return retVal;
    }
}
