/*
 * Turns a WeChat pay string of key#value pairs joined by '&' into a PayReq. Only the seven
 * recognised keys are copied into their matching fields, and any other key or malformed pair is
 * ignored.
 */
package com.chinaMobile.epaysdk.util;

import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;

public class DataHandler {
    /**
     * 签名
     */
    private static final String WECHAT_SIGN = "sign";
    /**
     * 时间戳
     */
    private static final String WECHAT_TIME_STAMP = "timestamp";
    /**
     * 随机数
     */
    private static final String WECHAT_NONCE_STR = "noncestr";
    /**
     * 商户号
     */
    private static final String WECHAT_PARENT_ID = "partnerid";
    /**
     * Keys are matched exactly and case-sensitively against the text before '#'.
     */
    private static final String WECHAT_PRE_PAY_ID = "prepayid";
    private static final String WECHAT_PACKAGE = "package";
    private static final String WECHAT_APP_ID = "appid";

    /**
     * Returns null for null or empty input, and otherwise a new PayReq even if no pair matches.
     * Example: "appid#wx1&sign#ab" sets appId to "wx1" and sign to "ab" and leaves the other
     * fields untouched.
     */
    public static PayReq genWeChatPayReq(String data) {
        PayReq payReq = null;
        if (!TextUtils.isEmpty(data)) {
            String[] params = data.split("&");
            if (params == null || data.length() <= 0) {
                return payReq;
            }
            payReq = new PayReq();
            for (String temp : params) {
                if (!TextUtils.isEmpty(temp)) {
                    if (temp.contains("#")) {
                        // A pair is used only when it splits into exactly two parts. So "a#b#c" is
                        // skipped, and so is "sign#", because split drops the trailing empty part.
                        String[] keyAndValue = temp.split("#");
                        if (keyAndValue != null && keyAndValue.length == 2) {
                            String key = keyAndValue[0];
                            String value = keyAndValue[1];
                            // If a key repeats, the later pair overwrites the earlier value.
                            if (key.contentEquals(WECHAT_SIGN)) {
                                payReq.sign = value;
                            } else if (key.contentEquals(WECHAT_TIME_STAMP)) {
                                payReq.timeStamp = value;
                            } else if (key.contentEquals(WECHAT_NONCE_STR)) {
                                payReq.nonceStr = value;
                            } else if (key.contentEquals(WECHAT_PARENT_ID)) {
                                payReq.partnerId = value;
                            } else if (key.contentEquals(WECHAT_PRE_PAY_ID)) {
                                payReq.prepayId = value;
                            } else if (key.contentEquals(WECHAT_PACKAGE)) {
                                payReq.packageValue = value;
                            } else if (key.contentEquals(WECHAT_APP_ID)) {
                                payReq.appId = value;
                            }
                        }
                    }
                }
            }
        }
        return payReq;
    }
}
