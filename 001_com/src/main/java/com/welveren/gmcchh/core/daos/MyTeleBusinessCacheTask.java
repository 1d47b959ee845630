/*
 * Runnable that answers a business query from the cache and shares the hasData, retrying and
 * hasCache flags with its BusinessDao: it parses a valid cached entry, or reports errorBean when
 * there is nothing usable.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class MyTeleBusinessCacheTask implements Runnable {

    final BusinessDao owner;
    final String key;
    final boolean fromNet;
    final boolean fromCache;
    final String phone;
    final ErrorBean errorBean;
    final ResultCallback callback;

    MyTeleBusinessCacheTask(BusinessDao owner, String key, boolean fromNet, boolean fromCache, String phone,
            ErrorBean errorBean, ResultCallback callback) {
        this.owner = owner;
        this.key = key;
        this.fromNet = fromNet;
        this.fromCache = fromCache;
        this.phone = phone;
        this.errorBean = errorBean;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The cache key is the fixed prefix joined to key, so a key of "138" looks up
        // GMCCAPP_001_004138 under the my-tele-business command.
        String cached = CacheManager.getInstance().getValueIfValid("GMCCAPP_001_004" + key, "command_my_tele_business");
        if (TextUtils.isEmpty(cached) || owner.hasData) {// 缓存中没有数据或者已经有数据了
            // While owner.retrying is set, no callback fires here and the flag is cleared instead,
            // so only a later run with retrying false reports errorBean.
            if (!owner.retrying) {
                callback.onError(errorBean);
            } else {
                owner.retrying = false;
            }
        } else {// 缓存有数据就获取缓存
            // hasCache is set before parsing, so it stays true even when parseBusinessResponse
            // fails and the error is reported.
            owner.hasCache = true;
            if (!owner.parseBusinessResponse(fromNet, fromCache, true, phone, key, cached, errorBean, callback)) {
                callback.onError(errorBean);
            }
        }
    }
}
