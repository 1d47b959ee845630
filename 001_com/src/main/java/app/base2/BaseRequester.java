/*
 * Base for classes that issue requests: a subclass supplies the cache policy, and createRequest
 * gives an empty NetworkRequest. execute hands that request to the RequestManager singleton
 * together with this instance's own RepeatCallLimiter.
 */
package app.base2;

import android.support.annotation.NonNull;

import app.cache.CachePolicy;
import app.request.NetworkRequest;
import app.request.RequestManager;
import com.welveren.mobile.util.RepeatCallLimiter;

public abstract class BaseRequester {
    private RepeatCallLimiter netHelper;

    public BaseRequester() {
        netHelper = new RepeatCallLimiter();
    }

    public abstract CachePolicy getCachePolicy();

    public NetworkRequest createRequest() {
        return new NetworkRequest();
    }

    public void execute(@NonNull NetworkRequest request) {
        RequestManager.getInstance().execute(netHelper, request, getCachePolicy());
    }

    /**
     * Cancels the manager's most recently dispatched request, whichever requester sent it.
     */
    public void cancel() {
        RequestManager.getInstance().cancel();
    }
}
