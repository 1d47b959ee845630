/*
 * Builds the Retrofit Observable for one request. It reads the login name and session id from the
 * application, encodes the body with ResponseDecoder, and chooses the ApiService endpoint by the
 * cache policy's type. ResponseSubscriber reads the fromCache flag later.
 */
package app.request;

import android.text.TextUtils;

import app.api.ApiService;
import app.cache.CachePolicy;
import codec.ResponseDecoder;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.framework.network.base.RequestMapper;

import rx.Observable;

public class NetworkRequest extends RequestMapper {
    /**
     * When true, ResponseSubscriber reads the SIXTY_SECOND cache state instead of NONE and may
     * start the fallback timer.
     */
    private boolean fromCache;

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    @Override
    public Observable buildObservable(ApiService service) {
        String mobileNumber = GmcchhApplication.getInstance().getLoginName();

        // Null or empty values become "" so that encoding and the query always get a string.
        if (TextUtils.isEmpty(mobileNumber)) {
            mobileNumber = "";
        }

        String sessionId = GmcchhApplication.getInstance().getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = "";
        }

        CachePolicy cachePolicy = getCachePolicy();
        // Stays null when the policy or service is null, or when the type is not 0 to 5.
        Observable<String> response = null;

        if (cachePolicy != null && service != null) {
            String serviceName = cachePolicy.getServiceName();
            // 无请求体的请求（如发票清单）发空串：Retrofit 的 @Body 不收 null
            String entity = getBody() == null ? "" : getBody();
            // An empty service name encodes with "" in place of the login name; any other name
            // uses the login name.
            String body = TextUtils.equals("", serviceName) ? ResponseDecoder.encode("", entity)
                    : ResponseDecoder.encode(mobileNumber, entity);

            // The policy type selects the endpoint.
            switch (cachePolicy.getType()) {
                case 0:
                    response = service.service(sessionId, serviceName, body);
                    break;
                case 1:
                    response = service.login(sessionId, serviceName, body);
                    break;
                case 2:
                    response = service.local(sessionId, serviceName, body);
                    break;
                case 3:
                    response = service.activity(sessionId, serviceName, body);
                    break;
                case 4:
                    response = service.recharge(sessionId, serviceName, body);
                    break;
                case 5:
                    response = service.confirmAppAction(sessionId, serviceName, body);
                    break;
            }
        }
        return response;
    }
}
