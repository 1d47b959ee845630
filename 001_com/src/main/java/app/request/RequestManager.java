package app.request;

import android.support.annotation.NonNull;

import app.cache.CachePolicy;
import app.subscriber.ResponseSubscriber;
import com.welveren.gmcchh.framework.network.base.RequestMapper;
import com.welveren.mobile.util.RepeatCallLimiter;
import network.client.ApiClient;

public class RequestManager {
    private static volatile RequestManager instance;
    private ResponseSubscriber activeSubscriber;

    private ApiClient dispatcher;

    private RequestManager() {
        dispatcher = ApiClient.getInstance();
        ApiClient.ApiClientBuilder builder = new ApiClient.ApiClientBuilder<>();
        builder.setRetrofitBuilder(null);
        builder.build();

        dispatcher.init(builder);
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }

        return instance;
    }

    /**
     * Enqueue a {@link RequestMapper} with a cache policy.
     *
     * @param request      A {@link RequestMapper} to dispatch.
     * @param cachePolicy  A service or cache policy associated with the request.
     */
    public void execute(@NonNull RequestMapper request, @NonNull CachePolicy cachePolicy) {
        if (request == null || cachePolicy == null) return;

        // Create subscriber, and set cache policy in mapper.
        request.setCachePolicy(cachePolicy);
        activeSubscriber = new ResponseSubscriber<>(request, cachePolicy);

        // Dispatch request.
        dispatcher.request(request, activeSubscriber);
    }

    /**
     * Enqueue a {@link RequestMapper} with a cache policy.
     *
     * @param netWorker    Helper that limits repeated calls.
     * @param request      A {@link RequestMapper} to dispatch.
     * @param cachePolicy  A service or cache policy associated with the request.
     */
    public void execute(RepeatCallLimiter netWorker, @NonNull RequestMapper request,
                        @NonNull CachePolicy cachePolicy) {
        if (request == null || cachePolicy == null) return;

        // Create subscriber, and set cache policy in mapper
        request.setCachePolicy(cachePolicy);
        activeSubscriber = new ResponseSubscriber<>(netWorker, request, cachePolicy);

        // Dispatch request.
        dispatcher.request(request, activeSubscriber);
    }

    /**
     * Cancel current visible request.
     */
    public void cancel() {
        if (activeSubscriber != null && !activeSubscriber.isUnsubscribed()) {
            activeSubscriber.unsubscribe();
            activeSubscriber.onCompleted();
        }
    }
}
