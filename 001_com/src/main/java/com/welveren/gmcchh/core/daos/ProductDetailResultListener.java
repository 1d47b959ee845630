/*
 * Settles a detail reply after guardCall. onSuccess repeats queryDetail, and onFailure parses the
 * reply and reports to the caller's callback according to its result code. "000" yields a parsed
 * bean with the raw reply attached, "010" may check the session and retry, "011" reports an error
 * carrying the marked word, and any other code reports desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.BusinessMarkedWordBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailResultListener implements RepeatCallLimiter.RepeatCallback {
    final ProductDetailResponseListener parent;

    ProductDetailResultListener(ProductDetailResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.queryDetail(parent.forceRefresh, parent.productCode, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            // result and desc are required. Without either, or with non-JSON text, the catch
            // reports errorBean with its current message.
            JSONObject jobj = new JSONObject(response);
            String result = jobj.getString("result");
            String desc = jobj.getString("desc");
            // markedWord is optional and reads as "" when absent.
            String markedWord = jobj.optString("markedWord");
            BusinessMarkedWordBean businessMarkedWordBean = new BusinessMarkedWordBean();

            if (TextUtils.equals("000", result)) {
                ProductAreaOptimizationDetailBean detailBean = parent.owner.parseDetail(response);
                if (detailBean != null) {
                    // setResponse attaches the raw reply text to the parsed bean before it is
                    // delivered.
                    detailBean.setResponse(response);
                    parent.callback.onSuccess(detailBean);
                } else {
                    parent.callback.onError(parent.errorBean);
                }

            } else if (TextUtils.equals("010", result)) {
                // When forceRefresh is false the error is reported and no session check runs.
                // Otherwise the session is checked and the query retried once.
                if (!parent.forceRefresh) {
                    parent.callback.onError(parent.errorBean);
                    return;
                }
                new LoginSessionDao().checkSession(new ProductDetailRetryListener(this));
            } else if (TextUtils.equals("011", result)) {
                // The marked word reaches the caller in specialData as a one-element list, with
                // code set to "011" and message set to desc. The other branches leave code and
                // specialData untouched.
                businessMarkedWordBean.setMarkedWord(markedWord);

                ArrayList bMarkedWordBeans = new ArrayList();
                bMarkedWordBeans.add(businessMarkedWordBean);
                parent.errorBean.specialData = bMarkedWordBeans;
                parent.errorBean.code = result;
                parent.errorBean.message = desc;
                parent.callback.onError(parent.errorBean);
            } else {
                // Only the message changes here; code keeps whatever value the shared bean already
                // had.
                parent.errorBean.message = desc;
                parent.callback.onError(parent.errorBean);
            }

        } catch (JSONException e) {

            parent.callback.onError(parent.errorBean);
        }
    }
}
