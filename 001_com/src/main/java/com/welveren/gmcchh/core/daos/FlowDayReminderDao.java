/*
 * Queries the daily data-reminder state with a POST to the "serv/" service path. The response
 * flows through FlowDayReminderResponseListener and then FlowDayReminderCallback, and network
 * errors go through FlowDayReminderErrorListener. Each call builds one ErrorBean shared by both
 * listeners, and the listeners keep refresh, body and callback so the query can be repeated.
 * parseIsOpenDayRemind pulls out the result field, and clear cancels pending requests.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 功能：流量日提醒<br>
 * 功能ID ：GMCCAPP_404_002_002_001
 * 
 */
public class FlowDayReminderDao extends BaseDao {

    /**
     * Passed as the request tag, and removed from the application's keyword list by clear.
     */
    private static final String DAO_NAME = "FlowDayReminderDao";

    private static final String TAG = LogUtils.getTagFor(FlowDayReminderDao.class);

    public void loadDayReminder(final boolean refresh, final String body,
            final ResultCallback<String> callback) {
        final ErrorBean error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";

        String type = "serv/";
        String FUNC_ID = "GMCCAPP_404_002_002_001";
        String url = AppConstants.buildServiceUrl(FUNC_ID, type);

        // Recorded under the same id that both listeners later pass to guardCall.
        repeatCallLimiter.recordCall(FUNC_ID);

        final FlowDayReminderResponseListener responseListener = new FlowDayReminderResponseListener(this, refresh, body, callback, error);
        // The body is encoded in the request's getBody.
        FlowDayReminderRequest stringRequest = new FlowDayReminderRequest(this, DAO_NAME, Request.Method.POST, url, responseListener, new FlowDayReminderErrorListener(this, refresh, body, callback, error), body);
        requestQueue.add(stringRequest);
    }

    /**
     * Returns the "isOpenDayRemind" string from the JSON text, or null when the text is not JSON
     * or the key is absent. For example, {"isOpenDayRemind":"1"} gives "1".
     */
    final String parseIsOpenDayRemind(String jsonResult) {
        String isOpenDayRemind = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            isOpenDayRemind = jsonObject.getString("isOpenDayRemind");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isOpenDayRemind;
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
