/*
 * Submits a caller-supplied body to GMCCAPP_410_006_002_002 and returns a
 * PreferentialCodeSubmissionBean. submitPreferentialCode records the call and pairs this package's
 * success listener with a CacheFallbackErrorListener. The request goes out as a RawBodyRequest2.
 * Successful replies pass through the repeat-call limiter to a response callback, which may check
 * the session and call this method again with retry false. parseSubmissionResult serves that
 * callback, and clear cancels tagged requests.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialCodeSubmissionBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferentialCodeSubmissionDao extends BaseDao {

    private static final String DAO_KEY = PreferentialCodeSubmissionDao.class.getSimpleName();
    private static final String TAG = LogUtils.getTagFor(PreferentialCodeSubmissionDao.class);

    /**
     * retry decides whether a "010" reply may trigger one session check and a single
     * re-submission.
     */
    public void submitPreferentialCode(boolean retry, String rawBody, final ResultCallback<PreferentialCodeSubmissionBean> callback) {

        final ErrorBean error = new ErrorBean();
        // The generic message stays unless the response callback replaces it with the server's
        // desc.
        error.message = "加载失败,请稍候再试!";

        String url = AppConstants.buildServiceUrl("GMCCAPP_410_006_002_002", "local/");
        repeatCallLimiter.recordCall("GMCCAPP_410_006_002_002");

        Response.Listener<String> success = new PreferentialCodeSubmissionSuccessListener(this, retry, rawBody, callback, error);
        Response.ErrorListener failure = new CacheFallbackErrorListener(this, retry, rawBody, callback, error);
        RawBodyRequest2 request = new RawBodyRequest2(this, DAO_KEY, Request.Method.POST, url, success, failure, rawBody);
        requestQueue.add(request);
    }

    /**
     * The bean is created before any key is read, so the result is never null after a
     * JSONException. A reply missing resultRemind throws before any setter runs and returns an
     * empty bean.
     */
    final PreferentialCodeSubmissionBean parseSubmissionResult(String response) {
        PreferentialCodeSubmissionBean preferentialCodeSubmissionBean = null;
        try {
            preferentialCodeSubmissionBean = new PreferentialCodeSubmissionBean();
            JSONObject object = new JSONObject(response);
            String beRecomPrizeUrl = object.getString("beRecomPrizeUrl");
            String resultRemind = object.getString("resultRemind");
            String desc = object.getString("desc");

            preferentialCodeSubmissionBean.setBeRecomPrizeUrl(beRecomPrizeUrl);
            preferentialCodeSubmissionBean.setResultRemind(resultRemind);
            preferentialCodeSubmissionBean.setDesc(desc);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return preferentialCodeSubmissionBean;
    }

    @Override
    public void clear() {
        // Cancels requests tagged with this DAO's key and removes the key from the application's
        // keyword list.
        requestQueue.cancelAll(DAO_KEY);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_KEY))
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_KEY);
    }
}
