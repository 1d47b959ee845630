/*
 * Sends one coupon number to the check service through CouponCheckDao, and the parsed MessageBean
 * reaches the caller's callback.
 */
package app.coupon.request;

import app.coupon.dao.CouponCheckDao;
import app.net.ResultCallback;
import com.welveren.gmcchh.newui.other.coupon.data.entity.MessageBean;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;

public class CouponCheckRequest extends CouponRequest {

    public CouponCheckRequest() {
        api = new CouponCheckDao();
    }

    public void requestCheck(String ecouponNumber, ResultCallback<MessageBean> callback) {
        HashMap<String, Object> messageBody = new HashMap<String, Object>();
        messageBody.put("ecouponNumber", ecouponNumber);
        // The JSON body, such as {"ecouponNumber":"..."}, is stored on the DAO before request()
        // starts the load.
        api.cacheKey = CommonUtils.toJsonString(messageBody);
        request(callback);
    }
}
