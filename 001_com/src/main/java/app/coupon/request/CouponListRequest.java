/*
 * Loads the coupon list through CouponListDao with no request fields, passing the parsed
 * CouponBean to the callback.
 */
package app.coupon.request;

import app.coupon.dao.CouponListDao;
import app.net.ResultCallback;
import com.welveren.gmcchh.newui.other.coupon.data.entity.CouponBean;

public class CouponListRequest extends CouponRequest {
    public CouponListRequest() {
        api = new CouponListDao();
    }

    public void requestList(ResultCallback<CouponBean> callback) {
        request(callback);
    }
}
