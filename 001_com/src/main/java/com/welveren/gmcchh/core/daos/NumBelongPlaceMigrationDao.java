/*
 * Posts a caller-supplied body to the GMCCAPP_403_005_001_001 service and reports the city from
 * the reply. queryNumBelongPlace wires a success listener and an error listener, which pass every
 * reply through the repeat-call limiter. Retries and session checks call this method again. Both
 * listeners share the retry flag, body, callback and one ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NumBelongPlaceMigrationDao extends BaseDao {


    private static final String DAO_KEY = NumBelongPlaceMigrationDao.class.getSimpleName();
    private static final String TAG = LogUtils.getTagFor(NumBelongPlaceMigrationDao.class);

    /**
     * With retry true, a "010" reply may trigger one session check and one more call made with
     * retry false.
     */
    public void queryNumBelongPlace(final boolean retry, final String rawBody, final ResultCallback<String> callback) {

        // The one ErrorBean reaches both listeners; later callbacks may overwrite its message
        // before reporting it.
        final ErrorBean error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";

        String url = AppConstants.buildServiceUrl("GMCCAPP_403_005_001_001", "local/");
        // Recorded on every entry, including repeats started from the listener callbacks.
        repeatCallLimiter.recordCall("GMCCAPP_403_005_001_001");

        Response.Listener<String> success = new NumBelongPlaceMigrationSuccessListener(this, retry, rawBody, callback, error);
        Response.ErrorListener failure = new NumBelongPlaceMigrationErrorListener(this, retry, rawBody, callback, error);
        NumBelongPlaceMigrationRequest request = new NumBelongPlaceMigrationRequest(this, DAO_KEY, Request.Method.POST, url, success, failure, rawBody);
        requestQueue.add(request);
    }

    /**
     * Returns "" when the data is not JSON or has no "city" key, because getString throws; the
     * response callback treats "" as an error.
     */
    final String parseCity(String data) {
        String city = "";
        try {
            JSONObject obj = new JSONObject(data);
            city = obj.getString("city");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return city;
    }

    @Override
    public void clear() {
        // Cancels only requests tagged with this DAO's key, then drops the key from the
        // application's keyword list.
        requestQueue.cancelAll(DAO_KEY);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_KEY))
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_KEY);
    }
}
