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
     * Enqueue a {@link RequestMapper} with a retry policy.
     *
     * @param request      A {@link RequestMapper} to dispatch.
     * @param retryPolicy  A service or retry policy associated with the request.
     */
    public void execute(@NonNull RequestMapper request, @NonNull CachePolicy retryPolicy) {
        if (request == null || retryPolicy == null) return;

        // Create subscriber, and set retry policy in mapper.
        request.setRetryPolicy(retryPolicy);
        activeSubscriber = new ResponseSubscriber<>(request, retryPolicy);

        // Dispatch request.
        dispatcher.request(request, activeSubscriber);
    }

    /**
     * Enqueue a {@link RequestMapper} with a retry policy.
     *
     * @param netWorker    Helper that limits repeated calls.
     * @param request      A {@link RequestMapper} to dispatch.
     * @param retryPolicy  A service or retry policy associated with the request.
     */
    public void execute(RepeatCallLimiter netWorker, @NonNull RequestMapper request,
                        @NonNull CachePolicy retryPolicy) {
        if (request == null || retryPolicy == null) return;

        // Create subscriber, and set retry policy in mapper
        request.setRetryPolicy(retryPolicy);
        activeSubscriber = new ResponseSubscriber<>(netWorker, request, retryPolicy);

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
