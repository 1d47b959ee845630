/*
 * Configures a CommonDao request with a fixed url under the "local/" prefix, with caching off and
 * needsRefresh on. It parses the body into a RecommendSuccessBean. RecommendSuccessService drives
 * it, and SmsSharePresenter.checkInvite calls that service.
 */
package dao;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendSuccessBean;
import com.welveren.mobile.util.LogUtils;

public class RecommendSuccessDao extends CommonDao {
    private static final String TAG = LogUtils.getTagFor(RecommendSuccessDao.class);

    public RecommendSuccessDao() {
        super();
        this.url = "GMCCAPP_410_006_001_003";
        this.urlPrefix = "local/";
        cacheEnabled = false;
        needsRefresh = true;
    }

    @Override
    protected Object parseResponse(String responseBody) {
        return parseRecommendSuccess(responseBody);
    }

    protected RecommendSuccessBean parseRecommendSuccess(String responseBody) {
        RecommendSuccessBean recommendSuccessBean = null;
        try {
            recommendSuccessBean = JSONObject.parseObject(responseBody, RecommendSuccessBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recommendSuccessBean;
    }
}
