/*
 * Checks one mobile number against the GMCCAPP_410_009_001_001 service and returns a
 * NumberVerifyBean. verifyNumber records the call and enqueues a request built from the bare
 * number. Its success and error listeners share one ErrorBean. There is no retry flag or session
 * check here, and repeats come only from the repeat-call limiter.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NumberVerifyBean;
import app.net.ResultCallback;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

public class NumberVerifyDao extends BaseDao {

    private static final String DAO_KEY = NumberVerifyDao.class.getSimpleName();

    public void verifyNumber(String mobileNumber, final ResultCallback<NumberVerifyBean> callback) {
        final ErrorBean error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";
        String url = AppConstants.buildServiceUrl("GMCCAPP_410_009_001_001", "local/");
        repeatCallLimiter.recordCall("GMCCAPP_410_009_001_001");
        Response.Listener<String> success = new NumberVerifySuccessListener(this, mobileNumber, callback, error);
        Response.ErrorListener failure = new NumberVerifyErrorListener(this, mobileNumber, callback, error);
        NumberVerifyRequest request = new NumberVerifyRequest(this, DAO_KEY, Request.Method.POST, url, success, failure, mobileNumber);
        requestQueue.add(request);
    }

    /**
     * isGDMobile is required and city is optional. A missing isGDMobile, non-JSON text or any
     * other exception returns null, which the callback reports as a verify failure.
     */
    final NumberVerifyBean parseVerifyResult(String response) {
        NumberVerifyBean bean = null;
        try {
            JSONObject obj = new JSONObject(response);
            bean = new NumberVerifyBean();
            bean.isGDMobile = obj.getString("isGDMobile");

            if (obj.has("city")) {
                bean.city = obj.getString("city");
            }

        } catch (Exception e) {
            bean = null;
        }

        return bean;
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(DAO_KEY);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_KEY))
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_KEY);
    }

}
