/*
 * Decides what follows after the repeat-call limiter judges a business query response. Either the
 * query is reissued with its original arguments, or the response message is cached or handed to
 * the owner's parser. All state comes from the pending listener it wraps.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class CommandCallback implements RepeatCallLimiter.RepeatCallback {
    final ServiceCodeResponseListener pending;

    CommandCallback(ServiceCodeResponseListener pending) {
        this.pending = pending;
    }

    @Override
    public void onSuccess() {
        // Allowed to proceed: reissue the same query with the original flags, phone and param.
        pending.owner.loadBusiness(pending.forceRefresh, pending.fromCache,
                pending.phone, pending.param, pending.callback);
    }

    @Override
    public void onFailure(String message) {
        // With fromCache set, the old entry for this param is dropped before the new message is
        // looked at.
        if (pending.fromCache) {
            // 删除上次缓存的数据
            CacheManager.getInstance().deleteByCommandAndKey("command_my_tele_business",
                    "GMCCAPP_001_004" + pending.param);
        }
        // When the owner keeps a cache, the message is only stored, and only for result "000". The
        // callback is not invoked on this path.
        if (pending.owner.hasCache) {
            try {
                JSONObject mJson = new JSONObject(message);
                if ("000".equals(mJson.getString("result"))) {
                    CacheManager.getInstance().saveValue("GMCCAPP_001_004" + pending.param,
                            "command_my_tele_business", message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // Without an owner cache, the raw message goes straight to the owner's parser together
        // with the callback and error bean.
        pending.owner.parseBusinessResponse(pending.forceRefresh, pending.fromCache,
                false, pending.phone, pending.param, message,
                pending.errorBean, pending.callback);
    }
}
