package com.welveren.gmcchh.framework.network.base;

import java.lang.ref.WeakReference;

import app.api.ApiService;
import base.BaseActivity;
import app.cache.CachePolicy;
import app.callback.Callback;

import rx.Observable;
import rx.functions.Func1;

/**
 * Holds per-request options and maps each emitted response string through transformResponse; all
 * flags start false.
 */
public abstract class RequestMapper implements Func1 {

	// the caller of this request
	private WeakReference<BaseActivity> owner;

	// true: cache this request
	// false： no cache
	private boolean cacheable;

	// the callback of this request
	private Callback callback;

	// the cache policy on out-date
	private CachePolicy cachePolicy;


	private String body;

	//true :time out or connect fail will automatically retry
	private boolean autoRetry;

	// The default value is false.
	// true: Not show alert dialog
	// false : show alert dialog
	private boolean silent;

	//The default value is false
	// true: must show progress dialog
	// false: must not
	private boolean showProgress;

	/**
	 * 这个方法是请求之后，在这里对服务器返回的数据进行转换
	 */
	@Override
	public Object call(Object o) {
		// Input must be a String or the cast throws ClassCastException; null passes through
		// unchanged by default.
		return transformResponse(((String) o));
	}

	/**
	 * Build an Observable according to this mapper. You can modify this request
	 * options in your implements.
	 */
	public abstract Observable buildObservable(ApiService api);

	public String getBody() {
		return this.body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public boolean isAutoRetry() {
		return autoRetry;
	}

	public void setAutoRetry(boolean autoRetry) {
		this.autoRetry = autoRetry;
	}

	public Callback getCallback() {
		return callback;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public CachePolicy getCachePolicy() {
		return cachePolicy;
	}

	public void setCachePolicy(CachePolicy cachePolicy) {
		this.cachePolicy = cachePolicy;
	}

	public boolean isCacheable() {
		return cacheable;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	public boolean isSilent() {
		return silent;
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public boolean isShowProgress(){return this.showProgress;}

	public void setShowProgress(boolean showProgress){this.showProgress = showProgress;}

	/**
	 * Null when no owner was set or the activity has been garbage collected.
	 */
	public BaseActivity getOwner() {
		if (owner != null) {
			return owner.get();
		} else {
			return null;
		}
	}

	/**
	 * Held weakly so a pending request does not keep the activity alive.
	 */
	public void setOwner(BaseActivity baseActivity) {
		this.owner = new WeakReference<>(baseActivity);
	}

	/**
	 * Identity by default; override to rewrite the response before it goes downstream.
	 */
	public String transformResponse(String response) {
		return response;
	}

}
