/*
 * Base for the coupon requests: subclasses set api in their constructor, request starts a load on
 * it, and cancel clears it. After cancel, request does nothing and getApi returns null.
 */
package app.coupon.request;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.daos.CommonDao;

public class CouponRequest {
    protected CommonDao api;

    public void cancel() {
        if (api != null) {
            // Clears the DAO before the reference is dropped.
            api.clear();
            api = null;
        }
    }

    public CommonDao getApi() {
        return api;
    }

    public void request(ResultCallback callback) {
        if (api != null) {
            api.loadData(callback);
        }
    }
}
