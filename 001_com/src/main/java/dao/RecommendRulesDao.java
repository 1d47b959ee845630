/*
 * Configures a CommonDao request with a fixed url under the "local/" prefix, with caching off and
 * needsRefresh on. It turns the body into a RecommendRulesBean; RecommendRulesService puts the
 * requested code into its cacheKey.
 */
package dao;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendRulesBean;
import com.welveren.mobile.util.LogUtils;

public class RecommendRulesDao extends CommonDao{
    public static final String TAG = LogUtils.getTagFor(RecommendRulesDao.class);

    public RecommendRulesDao() {
        this.url = "GMCCAPP_410_006_001_002";
        this.urlPrefix = "local/";
        cacheEnabled = false;
        needsRefresh = true;
    }

    @Override
    protected Object parseResponse(String responseBody) {
        return parseRecommendRules(responseBody);
    }

    protected RecommendRulesBean parseRecommendRules(String responseBody) {
        RecommendRulesBean recommendRulesBean = null;
        try {
            recommendRulesBean = JSONObject.parseObject(responseBody, RecommendRulesBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recommendRulesBean;
    }
}
