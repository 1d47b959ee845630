/*
 * Runs as a deferred cache fallback for MyPackageDao. It reads the cached package body and, if
 * there is one and no success has come in, marks a cache hit and parses it with fromLocal true. An
 * empty cache or an earlier success either reports errorBean or, when a retry is pending, only
 * clears waitingRetry.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

class CacheRefreshTask implements Runnable {

    final MyPackageDao owner;

    final String key;

    final boolean forceRefresh;

    final boolean fromCache;

    final ErrorBean errorBean;

    final ResultCallback callback;

    CacheRefreshTask(MyPackageDao owner, String key, boolean forceRefresh, boolean fromCache, ErrorBean errorBean, ResultCallback callback) {
        this.owner = owner;
        this.key = key;
        this.forceRefresh = forceRefresh;
        this.fromCache = fromCache;
        this.errorBean = errorBean;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 尝试加载缓存
        final CacheManager daocache = CacheManager.getInstance();
        // The key is used as given, the same key CacheResultCallback writes under.
        String cachedMessage = daocache.getValueIfValid(key, "command_my_tele_package");
        // 缓存为空或请求已成功
        if (TextUtils.isEmpty(cachedMessage) || owner.succeeded) {
            // 如果不在重试，返回错误信息
            if (!owner.waitingRetry) {
                callback.onError(errorBean);
            } else
                // 正在重试，重置状态
                owner.waitingRetry = false;
            return;
        }
        // Set before parsing so that a later network reply only refreshes the stored body and is
        // not delivered again.
        owner.cacheHit = true;
        // 尝试解析缓存，如果解析失败，返回错误信息
        if (!owner.parseMyPackage(forceRefresh, fromCache, true, key, cachedMessage, errorBean, callback)) {
            callback.onError(errorBean);
        }
    }
}
