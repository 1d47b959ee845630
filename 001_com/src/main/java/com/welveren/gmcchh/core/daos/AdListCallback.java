/*
 * Handles the ad-list reply that RepeatCallLimiter passes back to a SubCacheResponseListener.
 * onSuccess calls loadAdvertisements again with the owner's saved arguments. onFailure parses the
 * response and branches on its result code. On "000" a non-null product list is cached and
 * delivered, on "010" a session check may lead to a retry, and on "101" the stored ad list is
 * served if there is one. Every other outcome reports the owner's errorBean. All state used here
 * lives in the owner and its dao.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.mobile.util.RepeatCallLimiter;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AdListCallback implements RepeatCallLimiter.RepeatCallback {
    final SubCacheResponseListener owner;

    AdListCallback(SubCacheResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        this.owner.dao.loadAdvertisements(this.owner.refresh, this.owner.retryable, this.owner.keyword, this.owner.callback);
    }

    @Override
    public void onFailure(String response) {
        // Set before parsing, so it is true whichever branch below runs, including the
        // JSONException path.
        this.owner.dao.isNetworkLoaded = true;
        try {
            JSONObject json = new JSONObject(response);
            // getString throws when result or desc is absent; that exception is caught below and
            // reported through onError.
            String result = json.getString("result");
            String desc = json.getString("desc");
            String lastCheckedTime = json.optString("lastCheckTime");
            if (TextUtils.equals(result, "000")) {
                List<ProductInfo> products = this.owner.dao.parseAdvertisements(response);
                if (products != null) {
                    // The raw response is stored rather than the parsed list, so the "101" branch
                    // can parse it again later. lastCheckTime goes to shared prefs under the same
                    // cacheKey and is "" when absent, because optString is used.
                    CacheManager.getInstance().saveValue(this.owner.dao.cacheKey, "command_ad_list", response);
                    SharedPrefsUtil.saveString(this.owner.dao.context, this.owner.dao.cacheKey, lastCheckedTime);
                    this.owner.callback.onSuccess(products);
                    return;
                }
                this.owner.errorBean.message = desc;
                this.owner.callback.onError(this.owner.errorBean);
            } else if ("010".equals(result)) {
                // Check the login session and retry once if allowed
                if (!this.owner.refresh) {
                    // Without refresh set, "010" ends here with errorBean's current message, since
                    // desc is not copied into it on this path.
                    this.owner.callback.onError(this.owner.errorBean);
                } else {
                    new LoginSessionDao().checkSession(new CreditedLimitRetryCallback(this));
                }
            } else if (TextUtils.equals(result, "101")) {
                String cachedJson = CacheManager.getInstance().getValueOrEmpty(this.owner.dao.cacheKey, "command_ad_list");
                if (!TextUtils.isEmpty(cachedJson)) {
                    List<ProductInfo> cachedProducts = this.owner.dao.parseAdvertisements(cachedJson);
                    this.owner.callback.onSuccess(cachedProducts);
                    return;
                }
                this.owner.errorBean.message = desc;
                this.owner.callback.onError(this.owner.errorBean);
            } else {
                // Unlisted result codes report errorBean without copying desc into it.
                this.owner.callback.onError(this.owner.errorBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.owner.callback.onError(this.owner.errorBean);
        }
    }
}
