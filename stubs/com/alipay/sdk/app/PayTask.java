// Stand-in for the Alipay pay SDK: no Alipay here, so every payment comes back unpaid (resultStatus 6001) unless a test sets result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public static String result = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return pay(orderInfo, true);
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        return result;
    }
}
