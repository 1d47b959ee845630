/*
 * Converts an order string into a WeChat PayReq by splitting it into '&'-separated "key#value"
 * pairs and copying recognized keys into the request's fields. It returns null for a null or empty
 * input; otherwise it returns a PayReq whose unmatched fields keep their defaults.
 */
package com.chinaMobile.util;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class DataHandler {

    /**
     * Key names expected in the order string; matching is exact and case-sensitive.
     */
    private static final String WECHAT_APP_ID = "appid" ;
    private static final String WECHAT_NONCE_STR = "noncestr";
    /**
     * Its value "partnerid" feeds PayReq.partnerId.
     */
    private static final String WECHAT_PARENT_ID = "partnerid";
    private static final String WECHAT_PRE_PAY_ID = "prepayid";
    private static final String WECHAT_PACKAGE = "package";
    private static final String WECHAT_TIME_STAMP = "timestamp";
    private static final String WECHAT_SIGN = "sign";


    // Parses "key#value" pairs separated by '&' into a WeChat pay request.
    public static PayReq genWeChatPayReq(String orderInfo) {
        // Stays null unless the input is non-empty.
        PayReq weChatReq = null;
        if (!TextUtils.isEmpty(orderInfo)) {
            // Example: "appid#A&sign#S" splits into "appid#A" and "sign#S".
            String[] stringArray = orderInfo.split("&");
            // This re-checks the whole input's length, so any non-empty input creates a PayReq,
            // even if no pair parses.
            if (stringArray != null && orderInfo.length() > 0) {
                weChatReq = new PayReq();
                for (String s : stringArray) {
                    // Consecutive or trailing '&' produce empty pieces, which are skipped here.
                    if (TextUtils.isEmpty(s)) {
                        continue;
                    }

                    if (s.contains("#")) {
                        // A value containing '#' yields more than two parts, and "sign#" yields
                        // one because trailing empties are dropped; the length check ignores both.
                        String[] keyValue = s.split("#");
                        if (keyValue != null && keyValue.length == 2) {
                            String key = keyValue[0];
                            String value = keyValue[1];
                            // Unknown keys are ignored, and a repeated key keeps the value from
                            // its last occurrence.
                            if (key.contentEquals(WECHAT_SIGN)) {
                                weChatReq.sign = value;
                            } else if (key.contentEquals(WECHAT_TIME_STAMP)) {
                                weChatReq.timeStamp = value;
                            } else if (key.contentEquals(WECHAT_NONCE_STR)) {
                                weChatReq.nonceStr = value;
                            } else if (key.contentEquals(WECHAT_PARENT_ID)) {
                                weChatReq.partnerId = value;
                            } else if (key.contentEquals(WECHAT_PRE_PAY_ID)) {
                                weChatReq.prepayId = value;
                            } else if (key.contentEquals(WECHAT_PACKAGE)) {
                                weChatReq.packageValue = value;
                                Log.d("debug", "package = " + weChatReq.packageValue);
                            } else if (key.contentEquals(WECHAT_APP_ID)) {
                                weChatReq.appId = value;
                            }
                        }
                    }
                }
            }
        }

        return weChatReq;
    }



}
