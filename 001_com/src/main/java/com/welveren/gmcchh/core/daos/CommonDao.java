/*
 * Base for DAOs that fetch one typed result for a service code, optionally answering first from a
 * single or dual cache and then from the network. loadData checks the configuration, handles the
 * cache according to forceRefresh, and then queues a POST built from url and urlPrefix. The POST's
 * listeners share the DAO, the callback and one ErrorBean, and the state field records which stage
 * was reached. Subclasses supply parseResponse and must set the cache stores and error handler
 * before calling loadData. clear cancels only requests carrying this instance's tag.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.os.Handler;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import app.net.ResultCallback;

/**
 * 基础Dao<br/>
 * 实现通过网络从服务端加载基础数据的方法<br/>
 * <pre>
 * 加载本地数据时有两种缓存方式：
 * 双缓存方式：DualCacheStore，{@link #useDualCache}=true 时使用
 * 单缓存方式：CacheStore，{@link #useDualCache}=false 时使用
 * {@link #forceRefresh}=false时先从缓存读取，读取到缓存时只回调缓存结果，缓存为空时回调错误后再从网络获取；
 * {@link #forceRefresh}=true时直接从网络获取
 * 子类重写{@link #parseResponse(String)}即可，缓存依赖于{@link #cacheKeyAlt}, {@link #cacheTable}, {@link #cacheKey}以及存取cache的回调{@link #cacheStore} {@link #dualCacheStore}
 * </pre>
 */
public abstract class CommonDao<T> extends BaseDao {

    /**
     * loadData moves from INIT through the CACHE_* values to NETWORK_LOADING; the NETWORK_SUCCESS
     * and NETWORK_FAILURE values are not set by any method of this class.
     */
    public enum CommonDaoState {
        /**
         * 初始状态
         */
        INIT,
        /**
         * 缓存加载中
         */
        CACHE_LOADING,
        /**
         * 缓存加载成功
         */
        CACHE_SUCCESS,
        /**
         * 缓存数据加载失败
         */
        CACHE_FAILURE,
        /**
         * 没缓存数据
         */
        CACHE_EMPTY,
        /**
         * 网络加载成功
         */
        NETWORK_SUCCESS,
        /**
         * 网络加载失败
         */
        NETWORK_FAILURE,
        /**
         * 网络数据加载中
         */
        NETWORK_LOADING,
        CommonDaoState
    }

    /**
     * 用于发出请求的接口编码，由子类提供
     */
    public String url;
    /**
     * 用于构建请求地址时的前缀，默认local/
     */
    public String urlPrefix = "local/";
    /**
     * 是否启用缓存机制
     */
    public boolean cacheEnabled;
    // One tag object per DAO: Volley cancels by identity, so clear() cancels only this DAO's requests
    private final String tag = getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    private final String daoName = LogUtils.getTagFor(getClass());
    public boolean needsRefresh;
    /**
     * 是否使用双缓存
     */
    public boolean useDualCache;
    /**
     * 是否强制刷新缓存
     */
    public boolean forceRefresh;
    /**
     * 当forceRefresh=true时，在执行网络查询前是否清除缓存
     */
    public boolean clearCacheOnRefresh = true;
    /**
     * 缓存表名称,与{@link #cacheKey}成对使用
     */
    public String cacheTable;
    /**
     * 缓存键值,与{@link #cacheTable}成对使用
     */
    public String cacheKey;
    /**
     * 缓存key,不为空时代替{@link #cacheKey}
     */
    public String cacheKeyAlt;

    /**
     * Required only when requiresErrorHandler is true; loadData then returns without a request if
     * none was set.
     */
    public interface ErrorHandler {
        /**
         * 错误处理回调
         *
         * @param response  返回的服务端数据
         * @param errorBean 原始错误信息
         * @return 处理后的错误信息
         */
        ErrorBean handleError(String response, ErrorBean errorBean);
    }

    /**
     * 单缓存接口
     */
    public interface CacheStore {
        /**
         * 写入缓存
         *
         * @param content 缓存的内容
         */
        void writeCache(String content);

        /**
         * 读取缓存数据
         *
         * @return 读取到的内容
         */
        String readCache();

    }

    /**
     * 可刷新的单缓存
     */
    public interface RefreshableCacheStore extends CacheStore {
        /**
         * When forceRefresh and clearCacheOnRefresh are both set, loadData calls this instead of
         * deleting the cacheTable entry.
         */
        void refresh();
    }

    /**
     * 双缓存接口
     */
    public interface DualCacheStore {

        /**
         * 写入缓存
         *
         * @param content 内容
         */
        void writeCache(String content);

        /**
         * 读取缓存
         *
         * @return 读取到的内容
         */
        String readCache();

        /**
         * 读取备用缓存
         *
         * @return 读取到的内容
         */
        String readFallbackCache();

    }

    /**
     * 请求响应后错误处理的回调
     */
    ErrorHandler errorHandler;
    /**
     * 是否需要设置错误处理回调
     */
    public boolean requiresErrorHandler;
    /**
     * 单缓存
     */
    CacheStore cacheStore;

    /**
     * 双缓存
     */
    DualCacheStore dualCacheStore;

    // 延时重试的状态标记
    boolean networkDone;
    boolean cacheUsed;
    /**
     * delayRetry clears networkDone and cacheUsed and sets this flag just before posting the
     * delayed task.
     */
    boolean retryScheduled;

    /**
     * 当前状态
     */
    CommonDaoState state = CommonDaoState.INIT;

    /**
     * 子类需要重写此方法，创建具体的业务对象
     *
     * @param stringResponse 服务端返回的数据
     * @return 创建好的业务对象
     */
    protected abstract T parseResponse(String stringResponse);

    /**
     * 子类需要错误信息对象时，可以重写此方法，构建子类
     *
     * @return 错误信息
     */
    protected ErrorBean createErrorBean() {
        return new ErrorBean();
    }

    /**
     * 设置错误处理的回调
     *
     * @param errorHandler 错误处理的回调
     */
    protected void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * 设置单缓存
     *
     * @param cacheStore 单缓存
     */
    protected void setCacheStore(CacheStore cacheStore) {
        this.cacheStore = cacheStore;
    }

    /**
     * 设置双缓存
     *
     * @param dualCacheStore 双缓存
     */
    protected void setDualCacheStore(DualCacheStore dualCacheStore) {
        this.dualCacheStore = dualCacheStore;
    }

    /**
     * 从服务端加载数据，
     *
     * @param callback 回调
     */
    public void loadData(ResultCallback<T> callback) {
        // 初始化状态
        state = CommonDaoState.INIT ;
        // Each guard returns without calling the callback and leaves state at INIT, so a
        // misconfigured DAO fails silently; for example, cacheEnabled with useDualCache but no
        // dualCacheStore ends here.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (requiresErrorHandler && errorHandler == null) {
            return;
        }
        if (cacheEnabled && !useDualCache && cacheStore == null) {
            return;
        }
        if (cacheEnabled && useDualCache && dualCacheStore == null) {
            return;
        }
        // A subclass may return null here, in which case a plain bean with a default message is
        // used; the same bean serves every callback of this load.
        ErrorBean errorBean = createErrorBean();
        if (errorBean == null) {
            errorBean = new ErrorBean();
        }
        if (TextUtils.isEmpty(errorBean.message)) {
            errorBean.message = "加载失败,请稍候再试!";
        }
        // 防止NullPointerException
        if (cacheKey == null) {
            cacheKey = "";
        }
        if (cacheTable == null) {
            cacheTable = "";
        }
        if (cacheEnabled) {
            // forceRefresh skips reading the cache and goes straight to the network request below.
            if (forceRefresh) {
                // 强制刷新时先清除缓存
                if (clearCacheOnRefresh) {
                    if (cacheStore instanceof RefreshableCacheStore) {
                        ((RefreshableCacheStore) cacheStore).refresh();
                    } else {
                        // A non-empty cacheKeyAlt replaces cacheKey as the entry key, so with
                        // cacheKeyAlt set the cacheKey entry is left alone.
                        CacheManager.getInstance().deleteByCommandAndKey(cacheTable,
                                TextUtils.isEmpty(cacheKeyAlt) ? cacheKey : cacheKeyAlt);
                    }
                }
            } else {
                state = CommonDaoState.CACHE_LOADING ;
                String data = null;
                if (useDualCache) {
                    // The dual cache is read through readFallbackCache here, while getCachedData
                    // uses readCache.
                    data = dualCacheStore.readFallbackCache();
                } else {
                    data = cacheStore.readCache();
                }
                // A parsed cache hit ends the load with no network request; a cache that fails to
                // parse also ends it, reporting onError with isCacheEffective true.
                if (!TextUtils.isEmpty(data)) {
                    T bean = parseResponse(data);
                    if (bean != null) {
                        state = CommonDaoState.CACHE_SUCCESS ;
                        callback.onSuccess(bean);
                        return;
                    } else {
                        state = CommonDaoState.CACHE_FAILURE ;
                        errorBean.isCacheEffective = true;
                        callback.onError(errorBean);
                        return;
                    }

                } else {
                    // The delayed retry is scheduled only for the dual cache, and only while
                    // the limiter has not yet recorded this url. recordCall(url) below records it.
                    if (!repeatCallLimiter.isTracked(url)) {
                        if (useDualCache) {
                            // 5秒后再次请求
                            delayRetry(callback, errorBean);
                        }
                    }
                    // An empty cache reports onError with isCacheEffective false and then falls
                    // through to the network, so the callback can be called twice: once for the
                    // empty cache, once with the network result.
                    state = CommonDaoState.CACHE_EMPTY ;
                    errorBean.isCacheEffective = false;
                    callback.onError(errorBean);
                }
            }
        }

        // 设定请求地址前缀
        if (TextUtils.isEmpty(urlPrefix)) {
            // Restores the default prefix if a subclass cleared it.
            urlPrefix = "local/";
        }

        // 发起网络请求
        String buildUrl = AppConstants.buildServiceUrl(url, urlPrefix);
        // State and limiter are updated before the request is queued; both listeners share this
        // callback and errorBean.
        state = CommonDaoState.NETWORK_LOADING ;
        repeatCallLimiter.recordCall(url);
        CommonDaoResponseListener listener = new CommonDaoResponseListener(this, callback, errorBean);
        ByteBodyRequest byteBodyRequest = new ByteBodyRequest(this, tag, Request.Method.POST, buildUrl, listener,
                new CommonDaoErrorListener(this, callback, errorBean));
        RequestManager.addRequest(byteBodyRequest);
    }

    /**
     * 返回当前缓存解析出的对象
     *
     * @return 当前缓存的对象
     */
    public T getCachedData() {
        // Returns null when no store matches; the dual branch needs only useDualCache and a store.
        // The raw string, which may be null, goes straight to parseResponse.
        if (cacheEnabled && !useDualCache && cacheStore != null) {
            return parseResponse(cacheStore.readCache());
        } else if (useDualCache && dualCacheStore != null) {
            return parseResponse(dualCacheStore.readCache());
        } else {
            return null;
        }
    }

    /**
     * 仅用于单缓存,双缓存由各业务独立处理
     */
    public void clearCache() {
        // Only the single-cache case deletes, using the same key choice as the forced refresh in
        // loadData.
        if (cacheEnabled && cacheStore != null) {
                CacheManager.getInstance().deleteByCommandAndKey(cacheTable,
                    TextUtils.isEmpty(cacheKeyAlt) ? cacheKey : cacheKeyAlt);
        }
    }

    /**
     * 取消本Dao发起的请求
     */
    @Override
    public void clear() {
        // The tag is this instance's own, so requests of other instances of the class go on.
        RequestManager.cancelAll(tag);
        if (GmcchhApplication.getInstance().getKeywordList().contains(tag)) {
            GmcchhApplication.getInstance().getKeywordList().remove(tag);
        }
    }

    public CommonDaoState getState(){
        return state ;
    }

    /**
     * 5秒后重新请求
     *
     * @param callback  回调
     * @param errorBean 错误信息
     */
    private void delayRetry(ResultCallback<T> callback, ErrorBean errorBean) {
        // new Handler() binds to the calling thread's Looper, so on this path loadData must run on
        // a thread that has one; CacheLoadTask runs 5000 ms later.
        networkDone = false;
        cacheUsed = false;
        retryScheduled = true;
        new Handler().postDelayed(new CacheLoadTask(this, callback, errorBean), 5000L);
    }


}
