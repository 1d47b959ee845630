package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.BaseResponseBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

/**
 * Limiter callback that either resubmits the conversion or interprets its result.
 */
class ConversionResultCallback implements RepeatCallLimiter.RepeatCallback {
    final ConversionResponseListener owner;

    ConversionResultCallback(ConversionResponseListener conversionResponseListener) {
        this.owner = conversionResponseListener;
    }

    @Override
    public void onSuccess() {
        // A repeat sends the same conversion body again.
        this.owner.dao.submitConversion(this.owner.requestBody, this.owner.callback);
    }

    @Override
    public void onFailure(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.optString("result");
            String string2 = jSONObject.optString("desc");
            // Only "000" succeeds; the bean carries just result and desc.
            if (TextUtils.equals("000", string)) {
                BaseResponseBean rs = new BaseResponseBean();
                rs.result=string;
                rs.desc=string2;
                this.owner.callback.onSuccess(rs);
                return;
            }
            // Every other result, including "010", surfaces the server's desc as the error
            // message.
            this.owner.error.message = string2;
            this.owner.callback.onError(this.owner.error);
        } catch (Exception e) {
            // Malformed JSON is reported with the message last set on the ErrorBean.
            this.owner.callback.onError(this.owner.error);
        }
    }
}
