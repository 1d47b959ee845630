/*
 * Configures a CommonDao request with a fixed url under the "serv/" prefix, with caching off and
 * needsRefresh on. It turns the response body into a GiftSendBean with fastjson.
 */
package dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.ragp.data.entity.GiftSendBean;
import com.welveren.mobile.util.LogUtils;

public class GiftSendDao extends CommonDao {
    private static final String TAG = LogUtils.getTagFor(GiftSendDao.class);
    @Override
    protected Object parseResponse(String responseBody) {
        return parseGiftSend(responseBody);
    }

    public GiftSendDao() {
        url = "GMCCAPP_510_005_001_001";
        this.urlPrefix = "serv/";
        cacheEnabled = false;
        needsRefresh = true;
    }

    protected GiftSendBean parseGiftSend(String responseBody) {
        GiftSendBean giftSendBean = null;
        try {
            giftSendBean = JSON.parseObject(responseBody, GiftSendBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return giftSendBean;
    }
}
