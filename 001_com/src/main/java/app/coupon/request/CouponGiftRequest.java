/*
 * Sends a coupon number and a receiving mobile to the gift service through CouponGiftDao, and the
 * parsed MessageBean goes to the callback.
 */
package app.coupon.request;

import app.coupon.dao.CouponGiftDao;
import app.net.ResultCallback;
import com.welveren.gmcchh.newui.other.coupon.data.entity.MessageBean;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;

public class CouponGiftRequest extends CouponRequest {

    public CouponGiftRequest() {
        api = new CouponGiftDao();
    }

    public void requestGift(String ecouponNumber, String receiveMobile, ResultCallback<MessageBean> callback) {
        HashMap<String, Object> messageBody = new HashMap<String, Object>();
        messageBody.put("ecouponNumber", ecouponNumber);
        messageBody.put("receiveMobile", receiveMobile);
        // Both fields are stored as one JSON object on the DAO before the load starts, so they
        // must be set first.
        api.cacheKey = CommonUtils.toJsonString(messageBody);
        request(callback);
    }
}
