/*
 * Turns the daily data reminder on or off with a POST, choosing the function id from the operation
 * type. The id travels with both listeners, so the repeat-call limiter checks the same id that was
 * recorded. The action travels too, so every repeat picks the id again. Responses go through the
 * OpenOrClose listener and callback classes, and clear cancels pending requests.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import app.net.ResultCallback;

/**
 * 功能：流量日提醒开通关闭<br>
 * 功能ID ：GMCCAPP_404_002_002_002|GMCCAPP_404_002_002_003
 * 
 */
public class FlowDayReminderOpenOrCloseDao extends BaseDao {

    /**
     * Operation type values for requestOpenOrClose: OPEN selects OPEN_CODE and CLOSE selects
     * CLOSE_CODE.
     */
    public static final int OPEN = 0;

    public static final int CLOSE = 1;

    /**
     * Passed as the request tag, and removed from the application's keyword list by clear.
     */
    private static final String DAO_NAME = "FlowDayReminderOpenOrCloseDao";

    private static final String OPEN_CODE = "GMCCAPP_404_002_002_002";

    private static final String CLOSE_CODE = "GMCCAPP_404_002_002_003";

    private static final String TAG = LogUtils.getTagFor(FlowDayReminderOpenOrCloseDao.class);

    public void requestOpenOrClose(int dayRemindOperType, final boolean refresh, final String body,
            final ResultCallback<String> callback) {
        final ErrorBean error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";

        String type = "serv/";
        String funcId = "";
        // For example, dayRemindOperType 1 gives "GMCCAPP_404_002_002_003". Any value other than 0
        // or 1 leaves funcId as the empty string set above.
        switch (dayRemindOperType) {
            case OPEN:
                funcId = OPEN_CODE;
                break;
            case CLOSE:
                funcId = CLOSE_CODE;
                break;
            default:
                break;
        }
        String url = AppConstants.buildServiceUrl(funcId, type);

        // The chosen id is recorded here and is also stored in both listeners for their guardCall.
        repeatCallLimiter.recordCall(funcId);

        final FlowDayReminderOpenOrCloseResponseListener responseListener = new FlowDayReminderOpenOrCloseResponseListener(this, funcId, dayRemindOperType, refresh, body, callback, error);
        // Both listeners share one ErrorBean.
        FlowDayReminderOpenOrCloseRequest stringRequest = new FlowDayReminderOpenOrCloseRequest(this, DAO_NAME, Request.Method.POST, url, responseListener, new FlowDayReminderOpenOrCloseErrorListener(this, funcId, dayRemindOperType, refresh, body, callback, error), body);
        requestQueue.add(stringRequest);
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
