/*
 * Fallback subscriber that ResponseSubscriber starts on a timer for fromCache requests. If it is
 * still enabled when onNext arrives, a showProgress request is answered from the NONE cache state,
 * or with the stored error when nothing is cached, and the subscriber then completes; a silent
 * request only refreshes that state. ResponseSubscriber disables it when a reply arrives before
 * abort and may re-enable it with an error. The callback and policy are taken from the request at
 * construction.
 */
package app.subscriber;

import android.text.TextUtils;

import app.cache.CachePolicy;
import app.cache.CacheStore;
import app.callback.Callback;
import com.welveren.gmcchh.framework.network.base.CacheStateEnum;
import com.welveren.gmcchh.framework.network.base.CachedSubscriber;
import com.welveren.gmcchh.framework.network.base.RequestMapper;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;

import java.lang.ref.WeakReference;

public class CacheFallbackSubscriber<T> extends CachedSubscriber {
    private RequestMapper request;
    private WeakReference<Callback<T>> callbackRef;
    private WeakReference<CachePolicy> cacheRef;
    private CachePolicy<T> cachePolicy;
    private Callback<T> callback;

    /**
     * Starts true; while false, the next onNext only completes this subscriber.
     */
    private boolean enabled;
    private ErrorBean error;

    public CacheFallbackSubscriber(RequestMapper request) {
        this.enabled = true;
        this.request = request;
        this.callbackRef = new WeakReference<>(request.getCallback());
        this.cacheRef = new WeakReference<>(request.getCachePolicy());
        this.cachePolicy = cacheRef.get();
        this.callback = callbackRef.get();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    @Override
    public long getCacheDuration() {
        // Passed to ObservableHelper.timer; it is the same 5 that ResponseSubscriber.checkTimeout
        // compares elapsed seconds against.
        return 5L;
    }

    @Override
    public void onError(Throwable e) {
        if (enabled && callback != null) {
            ErrorBean errorBean = new ErrorBean();
            errorBean.setErrorMessage("");

            // A stored error from dispatchResult is preferred over a blank one.
            callback.onError(error != null ? error : errorBean);
        }
    }

    @Override
    public void onCompleted() {
        unsubscribe();
    }

    @Override
    public void onNext(Object o) {
        try {
            if (enabled) {
                boolean cacheable = request.isCacheable();
                boolean silent = request.isSilent();
                boolean showProgress = request.isShowProgress();

                if (cacheable && callback != null && cachePolicy != null
                        && (cachePolicy instanceof CacheStore)) {
                    CacheStore<T> cacheStrategy = (CacheStore<T>) cachePolicy;
                    // Only showProgress requests answer from cache, and completing unsubscribes
                    // from further timer items.
                    if (showProgress) {
                        String packet = cacheStrategy.getCache(CacheStateEnum.NONE);
                        if (!TextUtils.isEmpty(packet)) {
                            T bean = cacheStrategy.parse(packet);
                            if (bean != null) {
                                callback.onSuccess(bean);
                            } else {
                                ErrorBean errorBean = new ErrorBean();
                                errorBean.setErrorMessage("");

                                callback.onError(errorBean);
                            }
                        } else {
                            // With an empty cache and no stored error, the caller gets no callback
                            // from this path.
                            if (error != null) callback.onError(error);
                        }
                        onCompleted();
                    } else if (silent) {
                        cacheStrategy.refresh(CacheStateEnum.NONE);
                    }
                }
            } else {
                onCompleted();
            }
        } catch (Exception e) {
            // Exceptions from parsing and from callbacks are printed and swallowed here.
            e.printStackTrace();
        }
    }
}
