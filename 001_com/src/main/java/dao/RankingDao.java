/*
 * Configures a CommonDao request with a fixed url under the "local/" prefix, with caching off and
 * needsRefresh on. It turns the response body into a RankingBean; RankingService fills its
 * cacheKey before loading.
 */
package dao;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RankingBean;
import com.welveren.mobile.util.LogUtils;

public class RankingDao extends CommonDao{
    private static final String TAG = LogUtils.getTagFor(RankingDao.class);

    public RankingDao() {
        super();
        this.url = "GMCCAPP_410_006_001_004";
        this.urlPrefix = "local/";
        this.cacheEnabled = false;
        this.needsRefresh = true;
    }

    @Override
    protected Object parseResponse(String responseBody) {
        return parseRanking(responseBody);
    }

    protected RankingBean parseRanking(String responseBody) {
        RankingBean rankingBean = null;
        try {
            // JSONObject inherits parseObject from fastjson's JSON, so this is the same call that
            // GiftSendDao makes.
            rankingBean = JSONObject.parseObject(responseBody, RankingBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankingBean;
    }
}
