/*
 * Loads the satisfaction survey popup state. load posts to service GMCCAPP_405_008_001_002 with
 * listeners whose chain ends in parseSurveyPopup, which turns the JSON flags into a
 * SatisfactionSurveyPopupBean. clear cancels requests under the same tag and removes that tag from
 * the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

public class SatisfactionSurveyPopupDao extends BaseDao {

    private static final String logTag = LogUtils.getTagFor(SatisfactionSurveyPopupDao.class);
    private static final String tag = "SatisfactionSurveyPopupDao";

    /**
     * The response and error listeners share one ErrorBean, so a server desc written into it on
     * one path is what the callback receives. The call is recorded with the limiter before the
     * request is queued, under the key the listeners later pass to guardCall.
     */
    public void load(boolean retryOnRelogin, String requestKey, ResultCallback<SatisfactionSurveyPopupBean> callback) {
        ErrorBean error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";
        String url = AppConstants.buildServiceUrl("GMCCAPP_405_008_001_002", "local/");
        repeatCallLimiter.recordCall("GMCCAPP_405_008_001_002");
        Response.Listener<String> responseListener = new SurveyPopupResponseListener(this, retryOnRelogin, requestKey, callback, error);
        Response.ErrorListener errorListener = new SurveyPopupErrorListener(this, retryOnRelogin, requestKey, callback, error);
        SurveyPopupRequest request = new SurveyPopupRequest(this, tag, Request.Method.POST, url, responseListener, errorListener, requestKey);

        requestQueue.add(request);
    }

    /**
     * Receives the full response text once result "000" has been seen. Null or empty input, or any
     * of the three keys missing, returns null. A flag equal to "0" maps to true and any other
     * value to false: hasOpen "0" with isOpen "1" gives hasOpen true and open false.
     */
    final SatisfactionSurveyPopupBean parseSurveyPopup(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        SatisfactionSurveyPopupBean bean = null;
        try {
            bean = new SatisfactionSurveyPopupBean();
            JSONObject root = new JSONObject(json);
            String hasOpen = root.getString("hasOpen");
            String systemTime = root.getString("systemTime");
            String isOpen = root.getString("isOpen");

            bean.setSystemTime(systemTime);

            if (TextUtils.equals(hasOpen, "0")) {
                bean.setHasOpen(true);
            } else {
                bean.setHasOpen(false);
            }

            if (TextUtils.equals(isOpen, "0")) {
                bean.setOpen(true);
            } else {
                bean.setOpen(false);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }

        return bean;
    }

    @Override
    public void clear() {
        // Uses the same tag that load passes to each SurveyPopupRequest.
        requestQueue.cancelAll(tag);
        if (GmcchhApplication.getInstance().getKeywordList().contains(tag)) {
            GmcchhApplication.getInstance().getKeywordList().remove(tag);
        }
    }
}
