/*
 * Starts the online-customer request. It records the service code with the repeat limiter, then
 * queues a POST whose two listeners, built from the same arguments, route the reply through the
 * limiter to OnlineServiceResponseCallback. clear cancels queued requests tagged with TAG and
 * drops TAG from the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.onlineservice.data.entity.OnlineCustomerBean;
import com.welveren.mobile.util.LogUtils;
import app.net.ResultCallback;

/**
 * 加载在线客户标题等
 */
public class OnlineServiceDao extends BaseDao {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = LogUtils.getTagFor(OnlineServiceDao.class);

    private static final String TAG = "WebOnlineDao";

    public void loadOnlineCustomer(final boolean forceUpdate,
                                   final String cacheKey, final ResultCallback<OnlineCustomerBean> callback) {
        final ErrorBean errorBean = new ErrorBean();
        // Default message, reported when no server text replaces it. One bean is made per call and
        // shared by both listeners, so changes made by the response callback reach whichever path
        // reports it.
        errorBean.message = "\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u5019\u518d\u8bd5!";
        final String serviceCode = "GMCCAPP_405_007_001_001";
        final String url = AppConstants.buildServiceUrl(serviceCode, "local/");
        // Recorded before queueing. Both listeners call guardCall with this same literal code, so
        // the strings must be kept equal.
        repeatCallLimiter.recordCall(serviceCode);
        MigrationRequest request = new MigrationRequest(this, TAG,
                Request.Method.POST, url, new OnlineServiceResponseListener(this,
                forceUpdate, cacheKey, callback, errorBean),
                new OnlineServiceErrorListener(this, forceUpdate, cacheKey, callback,
                        errorBean), cacheKey);
        requestQueue.add(request);
    }

    @Override
    public void clear() {
        // Cancelling by TAG reaches every request this dao queued, since each is built with TAG.
        requestQueue.cancelAll(TAG);
        if (GmcchhApplication.getInstance().getKeywordList()
                .contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }
}
