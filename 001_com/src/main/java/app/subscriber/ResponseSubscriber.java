/*
 * Turns one network reply into a Callback result. onStart may answer from a CacheStore and end at
 * once, or start a CacheFallbackSubscriber timer for fromCache requests. onNext decodes replies
 * that are not plain JSON, parses them into ResultBean and routes on the result code: "000" caches
 * and delivers success, "010" logs in again once and re-runs, "100" broadcasts and reports an
 * error, and anything else reports an error. Errors and unusable replies go through the
 * RepeatCallLimiter's guardCall. The aborted flag suppresses most callbacks.
 */
package app.subscriber;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import app.cache.CachePolicy;
import app.cache.CacheStore;
import app.callback.Callback;
import app.request.NetworkRequest;
import app.request.RequestManager;
import codec.ResponseDecoder;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.LoginSessionHandler;
import com.welveren.gmcchh.framework.network.base.CacheStateEnum;
import com.welveren.gmcchh.framework.network.base.RequestMapper;
import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.framework.network.client.entity.ResultBean;
import com.welveren.mobile.util.AppIdHelper;
import com.welveren.mobile.util.ChannelUtils;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.RepeatCallLimiter;
import velbedor.ObservableHelper;
import base.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class ResponseSubscriber<T> extends Subscriber {
    /**
     * Package-visible so that ErrorRetryCallback, ReloadCallback and LoginCallback can re-run the
     * request with the same policy and limiter.
     */
    NetworkRequest request;
    CachePolicy<T> cachePolicy;
    Callback<T> callback;
    RepeatCallLimiter cacheHelper;

    private WeakReference<Callback<T>> callbackRef;
    private WeakReference<CachePolicy> cacheRef;
    private WeakReference<Context> contextRef;
    private WeakReference<BaseActivity> activityRef;
    private CacheFallbackSubscriber<T> cacheSubscriber;

    /**
     * Copied from request.isAutoRetry() and cleared on the first "010" result, so one subscriber
     * logs in again at most once.
     */
    private boolean loginRetry;
    private boolean fromCache;

    /**
     * Set in onStart only on the fallback path; checkTimeout subtracts it from the reply time.
     */
    private long requestStart;
    private long requestEnd;
    private long elapsed;

    /**
     * The policy's service name, used as the key for every limiter call; null when there is no
     * policy.
     */
    private String cacheKey;
    private final long delayMs = 1000;

    /**
     * Set by checkTimeout. Once it is true, the fallback subscriber stays enabled and most success
     * and error callbacks here are skipped.
     */
    boolean aborted;

    public ResponseSubscriber(RequestMapper request, CachePolicy retryPolicy) {
        this(new RepeatCallLimiter(), request, retryPolicy);
    }

    public ResponseSubscriber(RepeatCallLimiter cacheHelper, RequestMapper request,
                              CachePolicy retryPolicy) {
        this.cacheHelper = cacheHelper;
        init(request, retryPolicy);
    }

    private void init(RequestMapper request, CachePolicy retryPolicy) {
        // Only a NetworkRequest fills request, loginRetry and the owner; for any other mapper,
        // request stays null.
        if (request != null && (request instanceof NetworkRequest)) {
            this.request = (NetworkRequest) request;
            setLoginRetry(this.request.isAutoRetry());

            BaseActivity activity = this.request.getOwner();
            if (activity != null) {
                activityRef = new WeakReference<>(activity);
            }
        }

        Callback callback = request.getCallback();
        callbackRef = new WeakReference<>(callback);
        cacheRef = new WeakReference<>(retryPolicy);

        this.callback = callbackRef.get();
        this.cachePolicy = cacheRef.get();

        // Context falls back to the application context when there is no owner or the owner is
        // gone; handleRelogin and handleLoginTimeout use it.
        if (activityRef != null) {
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                Context context = activity.getBaseContext();
                contextRef = new WeakReference<>(context);
            } else {
                contextRef = new WeakReference<>(GmcchhApplication.getAppContext());
            }
        } else {
            contextRef = new WeakReference<>(GmcchhApplication.getAppContext());
        }
    }

    public void setLoginRetry(boolean loginRetry) {
        this.loginRetry = loginRetry;
    }

    @Override
    public void onStart() {
        super.onStart();

        try {
            boolean cacheable = request.isCacheable();
            boolean silent = request.isSilent();
            boolean showProgress = request.isShowProgress();

            fromCache = request.isFromCache();
            if (cachePolicy != null) cacheKey = cachePolicy.getServiceName();

            // Recorded before any early return, so it runs even for requests served from cache.
            cacheHelper.recordCall(cacheKey);

            if (cacheable && callback != null && cachePolicy != null
                    && (cachePolicy instanceof CacheStore)) {
                CacheStore<T> cacheStrategy = (CacheStore<T>) cachePolicy;
                // A non-empty cache ends a showProgress request here. The caller gets the parsed
                // bean, or a blank error if parse returns null, and the subscriber unsubscribes
                // before any reply.
                if (showProgress) {
                    String cache = fromCache ? cacheStrategy.getCache(CacheStateEnum.SIXTY_SECOND)
                            : cacheStrategy.getCache(CacheStateEnum.NONE);

                    if (!TextUtils.isEmpty(cache)) {
                        T bean = cacheStrategy.parse(cache);
                        if (bean != null) {
                            callback.onSuccess(bean);
                        } else {
                            ErrorBean errorBean = new ErrorBean();
                            errorBean.setErrorMessage("");
                            callback.onError(errorBean);
                        }
                        onCompleted();
                        return;
                    }
                } else if (silent) {
                    cacheStrategy.refresh(CacheStateEnum.NONE);
                }

                boolean cancelled = cacheHelper.isCancelled(cacheKey);
                // Starts the clock for checkTimeout and, if the owner activity is alive, starts a
                // fallback timer bound to its lifecycle; the network reply is still handled.
                if (fromCache && !cancelled) {
                    requestStart = System.currentTimeMillis();

                    BaseActivity activity = activityRef.get();
                    if (activity != null) {
                        cacheSubscriber = new CacheFallbackSubscriber<>(request);
                        ObservableHelper.timer(cacheSubscriber.getCacheDuration(),
                                activity.bindToLifecycle(), cacheSubscriber);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted() {
        unsubscribe();
    }

    @Override
    public void onError(Throwable e) {
        // The caller is not told directly: ErrorRetryCallback either re-runs the request or
        // reports a blank error and completes.
        cacheHelper.guardCall(cacheKey, "", new ErrorRetryCallback(this, e));
    }

    @Override
    public void onNext(Object o) {
        String response = (String) o;
        handleResponse(response);
    }

    public void handleResponse(String response) {
        // Runs first so that aborted is set before any callback and the fallback is turned off for
        // in-time replies.
        checkTimeout();

        try {
            if (!TextUtils.isEmpty(response) && callback != null && cachePolicy != null) {
                String mobileNumber = GmcchhApplication.getInstance().getLoginName();

                if (TextUtils.isEmpty(mobileNumber)) mobileNumber = "";

                // Plain JSON is used as is, anything else is decoded first.
                String data;
                try {
                    // Used only as a test: a reply that already parses as a JSON object is passed
                    // on undecoded.
                    new JSONObject(response);
                    data = response;
                } catch (JSONException e) {
                    // Only that fixed service name decodes with "" in place of the login name.
                    data = TextUtils.equals("GMCCAPP_000_000_000_000", cachePolicy.getServiceName())
                            ? ResponseDecoder.decode("", response)
                            : ResponseDecoder.decode(mobileNumber, response);
                }

                parseResponse(data);
            } else {
                // An empty reply, or a missing callback or policy, goes to the limiter instead of
                // the caller.
                if (!aborted) reloadRequest(response);
            }
        } catch (Exception e) {
            // Exceptions from decoding, parsing or callbacks also go through the limiter, unless
            // aborted.
            if (!aborted) reloadRequest(response);
        }
    }

    private void reloadRequest(@Nullable String data) {
        // The raw reply, possibly null, is handed to the limiter with a ReloadCallback.
        cacheHelper.guardCall(cacheKey, data, new ReloadCallback(this));
    }

    private void checkTimeout() {
        boolean cancelled = cacheHelper.isCancelled(cacheKey);

        if (fromCache && !cancelled) {
            requestEnd = System.currentTimeMillis();
            elapsed = requestEnd - requestStart;

            // Example: requestStart 10000 and a reply at 15200 give elapsed 5200, and 5200 / 1000
            // = 5, so the request is aborted; a reply at 14999 gives 4 and is handled normally.
            if ((elapsed / 1000L) >= 5L) aborted = true;
        }

        // An in-time reply turns the fallback off so it cannot answer as well; after abort the
        // fallback stays on.
        if (!aborted && cacheSubscriber != null) cacheSubscriber.setEnabled(false);
    }

    private void parseResponse(String response) {
        // fastjson maps the decoded string onto ResultBean; a null bean is reported with the raw
        // response attached.
        ResultBean bean = com.alibaba.fastjson.JSONObject.parseObject(response, ResultBean.class);
        if (bean == null) {
            if (!aborted) {
                ErrorBean errorBean = new ErrorBean();
                errorBean.setErrorMessage("");
                errorBean.setResponse(response);
                callback.onError(errorBean);
            }
        } else {
            dispatchResult(bean, response);
        }
    }

    private void dispatchResult(ResultBean bean, String response) {
        String result = bean.getResult();
        // A missing result code becomes a blank error, unless aborted.
        if (TextUtils.isEmpty(result)) {
            if (!aborted) {
                ErrorBean errorBean = new ErrorBean();
                errorBean.setErrorMessage("");
                callback.onError(errorBean);
            }
        } else {
            switch (result) {
                case "000":
                    deliverSuccess(response);
                    break;
                case "010":
                    handleRelogin(bean, response);
                    break;
                case "100":
                    handleLoginTimeout(bean, response);
                    break;
                default:
                    ErrorBean errorBean = new ErrorBean();
                    errorBean.setErrorCode(result);
                    errorBean.setErrorMessage(bean.getDesc());
                    errorBean.setResponse(response);
                    // Only fromCache showProgress requests that have a fallback and no abort hand
                    // the error over; all others get it now, unless aborted.
                    if (fromCache && (!aborted) && cacheSubscriber != null && request.isShowProgress()) {
                        // checkTimeout disabled the fallback for this in-time answer; enabled again, it
                        // reports the error, or the cached reply, when its timer fires.
                        cacheSubscriber.setEnabled(true);
                        cacheSubscriber.setError(errorBean);
                    } else {
                        if (!aborted) callback.onError(errorBean);
                    }
                    break;
            }
        }
    }

    private void deliverSuccess(String response) {
        // Stored before the aborted check, so a late success is still cached for later reads.
        if (request.isCacheable() && cachePolicy != null && cachePolicy instanceof CacheStore) {
            ((CacheStore) cachePolicy).putCache(response, CacheStateEnum.NONE);
        }

        if (!aborted) {
            T bean = cachePolicy.parse(response);
            callback.onSuccess(bean);
        }
    }

    private void handleRelogin(ResultBean bean, String response) {
        // Only the first "010" tries to recover; later ones, or requests without auto-retry, get
        // the error.
        if (loginRetry) {
            loginRetry = false;

            Context context = contextRef.get();
            // Without a context no session request can be built, so the result is reported as an
            // error.
            if (context == null) {
                ErrorBean errorBean = new ErrorBean();
                errorBean.setErrorCode(bean.getResult());
                errorBean.setErrorMessage(bean.getDesc());
                errorBean.setResponse(response);
                callback.onError(errorBean);
            } else {
                String sessionId = GmcchhApplication.getInstance().getSessionId();

                // The session id is read before the lock. If it differs once the lock is held, it
                // changed meanwhile, so the request is re-run with the current session instead of
                // logging in again.
                synchronized (GmcchhApplication.LOCK) {
                    if (!TextUtils.equals(sessionId, GmcchhApplication.getInstance().getSessionId())) {
                        request.setAutoRetry(false);
                        request.setCachePolicy(null);
                        // RequestManager.execute sets the policy back, and the new subscriber
                        // reads auto-retry as false, so it cannot log in again.
                        RequestManager.getInstance().execute(request, cachePolicy);
                    } else {
                        requestSession(context);
                    }
                }
            }
        } else {
            if (!aborted) {
                ErrorBean errorBean = new ErrorBean();
                errorBean.setErrorCode(bean.getResult());
                errorBean.setErrorMessage(bean.getDesc());
                errorBean.setResponse(response);
                callback.onError(errorBean);
            }
        }
    }

    private void requestSession(Context context) {
        Map<String, Object> map = new HashMap<>();

        String deviceId = DeviceInfo.getDeviceId3(context);

        map.put("equipmentNo", deviceId);
        map.put("mobileSystem", "Android");
        map.put("mobileType", Build.MODEL);
        map.put("mobileView", GmcchhApplication.getInstance().getScreenSize());
        map.put("appVersion", DeviceInfo.getAppVersionName(context));
        map.put("channelId", ChannelUtils.readChannelFromApk(context));
        map.put("appId", AppIdHelper.getAppId(context));
        map.put("appUid", AppIdHelper.getAppUid(context));

        String url = CommonUtils.toJsonString(map);
        LoginSessionHandler loginDao = new LoginSessionHandler();
        NetworkRequest request = loginDao.createRequest();
        request.setBody(url);
        // Auto-retry is off, so the session request's own subscriber does not try to log in again
        // on "010".
        request.setAutoRetry(false);
        request.setCallback(new LoginCallback(this, loginDao));
        loginDao.execute(request);
    }

    private void handleLoginTimeout(ResultBean bean, String response) {
        // Need relogin.
        Intent intent = new Intent("com.welveren.gmcchh_LOGIN_TIMEOUT");
        // The broadcast is sent whenever a context exists, even after abort; only the error
        // callback checks aborted.
        intent.putExtra("login_or_logout", true);
        intent.putExtra("broadcast_sender", cachePolicy.getSender());

        Context context = contextRef.get();
        if (context != null) context.sendBroadcast(intent);

        if (!aborted) {
            ErrorBean errorBean = new ErrorBean();
            errorBean.setErrorCode(bean.getResult());
            errorBean.setErrorMessage(bean.getDesc());
            errorBean.setResponse(response);
            callback.onError(errorBean);
        }
    }
}
