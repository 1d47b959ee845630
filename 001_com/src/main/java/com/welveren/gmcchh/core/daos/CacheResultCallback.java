/*
 * Continues a package request after the limiter. onSuccess repeats queryMyPackage with the
 * original arguments, and onFailure treats the string as the server reply.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class CacheResultCallback implements RepeatCallLimiter.RepeatCallback {

    final CacheResponseListener2 listener;

    CacheResultCallback(CacheResponseListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.queryMyPackage(listener.forceRefresh, listener.fromCache, listener.key, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        // When cached data was already used, the network body only overwrites the cache on result
        // 000 and the callback is not called again; a body that cannot be read is only logged.
        if (listener.owner.cacheHit) {
            try {
                // 如果返回结果码是成功，则覆盖缓存
                if ("000".equals(new JSONObject(response).getString("result"))) {
                    CacheManager.getInstance().saveValue(listener.key, "command_my_tele_package", response);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 如果未命中缓存，进行响应的结果处理
            listener.owner.parseMyPackage(listener.forceRefresh, listener.fromCache, false, listener.key, response, listener.errorBean, listener.callback);
        }
    }
}
