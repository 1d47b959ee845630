/*
 * Loads link data over Volley. loadLink fetches an ActionInfo, while loadUrl and loadAltUrl return
 * a URL string, taken from SharedPreferences when a cached value exists. Each network load records
 * its service code with the repeat limiter, then queues a POST. The listeners and callbacks for
 * that POST call back into parseLinkInfo or parseUrlResult, or into the same load method to retry.
 * Every request uses TAG, so clear cancels them together.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ActionInfo;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.SharedPrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

public class WapUrlDao extends BaseDao {

    private static final String TAG = "WapUrlDao";

    public void loadLink(final String cacheKey, final ResultCallback<ActionInfo> callback) {
        final ErrorBean errorBean = new ErrorBean();
        // Default message, kept unless a parser replaces it with the server's text. One bean is
        // made per call and shared by both listeners.
        errorBean.message = "\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u5019\u518d\u8bd5!";
        final String serviceCode430 =  "GMCCAPP_430_008_001_001";
        // Recorded before queueing. The listeners guard with this same literal code, so the two
        // strings must stay equal.
        repeatCallLimiter.recordCall(serviceCode430);

        final String url430 = AppConstants.buildServiceUrl(serviceCode430, "local/");
        WapUrlRequest request = new WapUrlRequest(this, TAG,
                Request.Method.POST, url430, new WapUrlResponseListener(this,
                        cacheKey, callback,
                        errorBean), new WapUrlErrorListener(this, cacheKey, callback,
                        errorBean), cacheKey);
        requestQueue.add(request);
    }

    void parseLinkInfo(String string, final ResultCallback<ActionInfo> callback,
            final ErrorBean errorBean) {
        try {
            // fastjson maps the reply onto ActionInfo. Its title holds the status, where 000 means
            // success; otherwise content holds the error text.
            ActionInfo actionInfo = JSON.parseObject(string, ActionInfo.class);
            if ("000".equals(actionInfo.title)) {
                callback.onSuccess(actionInfo);
            } else {
                errorBean.message = actionInfo.content;
                callback.onError(errorBean);
            }
        } catch (Exception e) {
            callback.onError(errorBean);
        }
    }

    public void loadUrl(final String cacheKey, final String key, final ResultCallback<String> callback) {
        // A non-empty cached value skips the network entirely. It is decoded using cacheKey as the
        // key and handed straight to the callback.
        String cachedValue = SharedPrefsUtil.getString2(
                GmcchhApplication.getInstance(), cacheKey, "");
        if (!TextUtils.isEmpty(cachedValue)) {
            callback.onSuccess(ResponseDecoder.decode(cacheKey, cachedValue));
            return;
        }

        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u5019\u518d\u8bd5!";
        final String serviceCode305 =  "GMCCAPP_305_004_001_001";
        repeatCallLimiter.recordCall(serviceCode305);

        final String url305 = AppConstants.buildServiceUrl(serviceCode305, "local/");
        // key is both the encoded body params and the value the listeners pass back to loadUrl on
        // a retry.
        LinkRequest request = new LinkRequest(this, TAG, Request.Method.POST,
                url305, new LinkResponseListener(this, cacheKey, key, callback, errorBean),
                new LinkErrorListener(this, cacheKey, key, callback, errorBean), key);
        requestQueue.add(request);
    }

    public void loadAltUrl(final String cacheKey, final String productId,
            final ResultCallback<String> callback) {
        // Same cache short-circuit as loadUrl. No service code is recorded when it returns early.
        String cachedValue = SharedPrefsUtil.getString2(
                GmcchhApplication.getInstance(), cacheKey, "");
        if (!TextUtils.isEmpty(cachedValue)) {
            callback.onSuccess(ResponseDecoder.decode(cacheKey, cachedValue));
            return;
        }

        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u5019\u518d\u8bd5!";
        final String serviceCode312 =  "GMCCAPP_312_001_001_001";
        repeatCallLimiter.recordCall(serviceCode312);

        final String url312 = AppConstants.buildServiceUrl(serviceCode312, "local/");
        AltLinkRequest request = new AltLinkRequest(this, TAG,
                Request.Method.POST, url312, new AltLinkResponseListener(this,
                        cacheKey, productId, callback,
                        errorBean), new AltLinkErrorListener(this, cacheKey, productId, callback,
                        errorBean), productId);
        requestQueue.add(request);
    }

    /**
     * Reads result, desc and url from a decoded reply. On 000 the url goes to the callback, and
     * when saveCache is true the whole reply text is stored under cacheKey in the
     * command_access_links group. Other results copy desc into the error bean, and missing fields
     * or bad JSON report the bean as it stands.
     */
    void parseUrlResult(final String cacheKey, final boolean saveCache, String string,
            final ResultCallback<String> callback, final ErrorBean errorBean) {
        try {
            JSONObject jobj = new JSONObject(string);
            String result = jobj.getString("result");
            String desc = jobj.getString("desc");
            if ("000".equals(result)) {
                String url = jobj.getString("url");

                // The callback is notified before the cache write, so the caller gets the url even
                // if saving throws.
                callback.onSuccess(url);

                if (saveCache) {
                    CacheManager.getInstance().saveValue(
                            cacheKey, "command_access_links", string);
                }
            } else {
                errorBean.message = desc;
                callback.onError(errorBean);
            }
        } catch (JSONException e) {
            callback.onError(errorBean);
        }
    }

    @Override
    public void clear() {
        // Cancels queued requests tagged TAG from all three loads, then removes TAG from the
        // application's keyword list if it is present.
        requestQueue.cancelAll(TAG);
        if (GmcchhApplication.getInstance().getKeywordList()
                .contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }
}
