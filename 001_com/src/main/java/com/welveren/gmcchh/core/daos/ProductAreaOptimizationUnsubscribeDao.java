/*
 * Sends a product unsubscribe request. unsubscribe records the call with the repeat-call limiter
 * and queues a POST built from param, with a success and an error listener that share one
 * ErrorBean and may call unsubscribe again. clear cancels queued requests by SERVICE_ID and drops
 * it from the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import app.net.ResultCallback;

/**
 * 产品专区-退订产品
 */
public class ProductAreaOptimizationUnsubscribeDao extends BaseDao {

    private static final String SERVICE_ID = "ProductAreaOptimizationUnsubscribeDao";
    private static final String LOG_TAG = LogUtils.getTagFor(ProductAreaOptimizationUnsubscribeDao.class);

    /**
     * @param param    请求参数
     * @param callback 请求回调
     */
    public void unsubscribe(boolean silent, String param, ResultCallback<String> callback) {
        // Each call gets its own ErrorBean carrying the default message that failures report
        // unless desc replaces it.
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";

        final String url = AppConstants.buildServiceUrl("GMCCAPP_406_004_001_005", "serv/");

        // Recorded under the same service code that both listeners later pass to guardCall.
        repeatCallLimiter.recordCall("GMCCAPP_406_004_001_005");

        ProductAreaOptimizationUnsubscribeSuccessListener responseListener = new ProductAreaOptimizationUnsubscribeSuccessListener(this, silent, param, callback, errorBean);
        ProductAreaOptimizationUnsubscribeErrorListener errorListener = new ProductAreaOptimizationUnsubscribeErrorListener(this, silent, param, callback, errorBean);
        // SERVICE_ID is the tag that clear() cancels by.
        BodyRequest4 request = new BodyRequest4(this, SERVICE_ID, Request.Method.POST, url, responseListener, errorListener, param);
        requestQueue.add(request);
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(SERVICE_ID);
        if (GmcchhApplication.getInstance().getKeywordList().contains(SERVICE_ID))
            GmcchhApplication.getInstance().getKeywordList().remove(SERVICE_ID);
    }
}
