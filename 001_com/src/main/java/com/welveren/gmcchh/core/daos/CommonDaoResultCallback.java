/*
 * Decides what a CommonDao does with a server reply once guardCall hands it over. onSuccess
 * reloads the data. onFailure reads the "result" code: "000" parses the reply, refreshes the cache
 * and calls onSuccess; "010" reports an error or starts a session check; other codes may pass
 * through the error handler before onError. With dual cache on, networkDone set and cacheUsed
 * clear, the reply is only stored, never reported. Every error path first checks whether dual
 * cache is on with networkDone or retryScheduled set; if so, it clears retryScheduled instead of
 * calling onError.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CommonDaoResultCallback implements RepeatCallback {
    final CommonDaoResponseListener parent;

    CommonDaoResultCallback(CommonDaoResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        // When guardCall calls onSuccess, the whole load runs again with the same callback.
        parent.dao.loadData(parent.callback);// 鉴权成功，重试用户数据请求
    }

    @Override
    public void onFailure(String response) {
        // No callback fires in this branch: a reply with result "000" is written to
        // dualCacheStore, and anything else, including invalid JSON, is dropped.
        if (parent.dao.useDualCache && parent.dao.networkDone && !parent.dao.cacheUsed) {
            try {
                JSONObject json = new JSONObject(response);
                if ("000".equals(json.getString("result")))// 检查交互码
                    parent.dao.dualCacheStore.writeCache(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject body = new JSONObject(response);
                String result = body.getString("result");
                String desc = body.getString("desc");
                // error.code receives the server's result for every code, "000" included, before
                // the branch below.
                parent.error.code = result;
                parent.error.isCacheEffective = true;

                if (TextUtils.equals("000", result))// 检查交互码
                {
                    Object parsed = parent.dao.parseResponse(response);
                    // parseResponse yields null when parsing fails, which sends a "000" reply to
                    // the failure branch below.
                    if (parsed != null)// 如果解析出错，parsed为null
                    {
                        // 如果网络响应成功，并且网络解析成功，则缓存有用的数据
                        parent.dao.cacheUsed = parent.dao.useDualCache;

                        parent.dao.state = CommonDao.CommonDaoState.NETWORK_SUCCESS;
                        // 保存/刷新缓存必须要成功响应并解析数据不为空的前提下,因为缓存的是原始报文
                        if (parent.dao.cacheEnabled) {
                            // When the cache isn't cleared on refresh and dual cache is off, the
                            // old entry goes first. A RefreshableCacheStore refreshes itself;
                            // otherwise CacheManager deletes by cacheTable and key.
                            if (!parent.dao.clearCacheOnRefresh && !parent.dao.useDualCache) {
                                // 非双缓存情况下
                                if (parent.dao.cacheStore instanceof CommonDao.RefreshableCacheStore) {
                                    ((CommonDao.RefreshableCacheStore) parent.dao.cacheStore).refresh();
                                } else {

                                    // cacheKeyAlt wins when it is not empty: with cacheKey "a" and
                                    // cacheKeyAlt "", key "a" is deleted; with cacheKeyAlt "b",
                                    // key "b" is.
                                    CacheManager.getInstance().deleteByCommandAndKey(parent.dao.cacheTable,
                                            TextUtils.isEmpty(parent.dao.cacheKeyAlt) ? parent.dao.cacheKey : parent.dao.cacheKeyAlt);
                                }
                            }
                            // The raw reply is written only after a non-null parse, so neither
                            // store receives a reply that failed to parse.
                            if (parent.dao.useDualCache) {
                                // 双缓存

                                parent.dao.dualCacheStore.writeCache(response);
                            } else {
                                // 非双缓存情况
                                parent.dao.cacheStore.writeCache(response);
                            }
                        }

                        // 执行回调
                        parent.callback.onSuccess(parsed);
                    } else {
                        // 缓存开启的情况下，如果双缓存已经取到缓存并回调，则没必要再回调
                        // 如果是双缓存开启，但缓存没有取到，则保证网络请求失败的回调能执行
                        if (parent.dao.useDualCache && (parent.dao.networkDone || parent.dao.retryScheduled)) {
                            // Dual cache is on and networkDone or retryScheduled is set, so the
                            // failure is swallowed and the pending retry flag cleared; the same
                            // test guards every error path below.
                            parent.dao.retryScheduled = false;
                        } else {
                            // 如果没开启缓存也没开启双缓存，或者开启双缓存但是缓存没拿到的情况。则执行回调
                            parent.dao.state = CommonDao.CommonDaoState.NETWORK_FAILURE;// 设置
                            // CommonDao.CommonDaoState
                            parent.callback.onError(parent.error);
                        }
                    }
                } else if (TextUtils.equals("010", result)) {

                    // Only a call that doesn't need a refresh reports the error, and then no
                    // session check runs.
                    if (!parent.dao.needsRefresh) {
                        // 如果是双缓存，网络回调就不会回来，并且是第二次回调的情况下，则也不需要再回调一次失败
                        if (parent.dao.useDualCache && (parent.dao.networkDone || parent.dao.retryScheduled)) {
                            parent.dao.retryScheduled = false;
                        } else {
                            // 第一次回调，执行
                            parent.dao.state = CommonDao.CommonDaoState.NETWORK_FAILURE;// 设置
                            // CommonDaoState
                            parent.callback.onError(parent.error);
                        }
                        return;
                    }
                    // 检测用户数据是否过期
                    (new LoginSessionDao()).checkSession(new CommonDaoReloginCallback(this));
                } else {
                    // When requiresErrorHandler is set, errorHandler.handleError sees the reply
                    // first. A non-null result leaves error.message as it stands, while null
                    // replaces it with the server's desc.
                    if (parent.dao.requiresErrorHandler) {
                        if (parent.dao.errorHandler.handleError(response, parent.error) != null) {
                            // 缓存开启的情况下，如果双缓存已经取到缓存并回调，则没必要再回调
                            // 如果是双缓存开启，但缓存没有取到，则保证网络请求失败的回调能执行
                            if (parent.dao.useDualCache && (parent.dao.networkDone || parent.dao.retryScheduled)) {
                                parent.dao.retryScheduled = false;
                            } else {
                                // 如果没开启缓存也没开启双缓存，或者开启双缓存但是缓存没拿到的情况。则执行回调
                                parent.dao.state = CommonDao.CommonDaoState.NETWORK_FAILURE;// 设置
                                // CommonDao.CommonDaoState
                                parent.callback.onError(parent.error);
                            }
                        } else {
                            parent.error.message = desc;
                            // 缓存开启的情况下，如果双缓存已经取到缓存并回调，则没必要再回调
                            // 如果是双缓存开启，但缓存没有取到，则保证网络请求失败的回调能执行
                            if (parent.dao.useDualCache && (parent.dao.networkDone || parent.dao.retryScheduled)) {
                                parent.dao.retryScheduled = false;
                            } else {
                                // 如果没开启缓存也没开启双缓存，或者开启双缓存但是缓存没拿到的情况。则执行回调
                                parent.dao.state = CommonDao.CommonDaoState.NETWORK_FAILURE;// 设置
                                // CommonDao.CommonDaoState
                                parent.callback.onError(parent.error);
                            }
                        }
                    } else {
                        // Without an error handler, the server's desc becomes the message passed
                        // to onError.
                        parent.error.message = desc;
                        // 缓存开启的情况下，如果双缓存已经取到缓存并回调，则没必要再回调
                        // 如果是双缓存开启，但缓存没有取到，则保证网络请求失败的回调能执行
                        if (parent.dao.useDualCache && (parent.dao.networkDone || parent.dao.retryScheduled)) {
                            parent.dao.retryScheduled = false;
                        } else {
                            // 如果没开启缓存也没开启双缓存，或者开启双缓存但是缓存没拿到的情况。则执行回调
                            parent.dao.state = CommonDao.CommonDaoState.NETWORK_FAILURE;// 设置
                            // CommonDao.CommonDaoState
                            parent.callback.onError(parent.error);
                        }
                    }
                }
            } catch (JSONException e) {
                // A reply that isn't JSON or lacks result or desc ends here and follows the same
                // swallow-or-report rule, with the ErrorBean as it stands.
                if (parent.dao.useDualCache && (parent.dao.networkDone || parent.dao.retryScheduled)) {
                    parent.dao.retryScheduled = false;
                } else {
                    parent.dao.state = CommonDao.CommonDaoState.NETWORK_FAILURE;
                    parent.callback.onError(parent.error);
                }
            }
        }
    }
}
