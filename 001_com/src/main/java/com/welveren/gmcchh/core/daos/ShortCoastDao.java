/*
 * Requests a fee value as a POST and routes the reply through a success listener and an error
 * listener that share one error bean and all call arguments; clear cancels every request tagged
 * with this dao's key.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import app.net.ResultCallback;

public class ShortCoastDao extends BaseDao {
    private static final String CACHE_KEY = "ShortCoastInfo";
    private static final String TAG = LogUtils.getTagFor(ShortCoastDao.class);

    public void loadShortCoast(final boolean forceRefresh, final boolean loadCache, final String cacheKey, final ResultCallback<String> callback) {
        final ErrorBean errorBean = new ErrorBean();
        // A new bean is made for each call, so a server desc copied into it by the result callback
        // does not carry over into later loads.
        errorBean.message = "加载失败,请稍候再试!";
        final String interfaceUrl = "GMCCAPP_407_004_001_002";
        String url = AppConstants.buildServiceUrl(interfaceUrl, "local/");
        // Recorded before the request is queued, under the same identifier the listeners later
        // pass to guardCall.
        repeatCallLimiter.recordCall(interfaceUrl);
        ShortCoastSuccessListener successListener = new ShortCoastSuccessListener(this, forceRefresh, loadCache, cacheKey, callback, errorBean);
        PayloadRequest xmlRequest = new PayloadRequest(this, CACHE_KEY, Request.Method.POST, url, successListener,
                new ShortCoastErrorListener(this, forceRefresh, loadCache, cacheKey, callback, errorBean), cacheKey);
        requestQueue.add(xmlRequest);
    }

    @Override
    public void clear() {
        this.requestQueue.cancelAll(CACHE_KEY);
        if (GmcchhApplication.getInstance().getKeywordList().contains(CACHE_KEY)) {
            GmcchhApplication.getInstance().getKeywordList().remove(CACHE_KEY);
        }
    }
}
