/*
 * Configures a CommonDao request with a fixed url under the "serv/" prefix, with caching off and
 * needsRefresh on. It turns the body into a RecommendAndGetPrizesBean. ShareQrPresenter reaches it
 * through RecommendAndGetPrizesService, and its callback is typed for this bean.
 */
package dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendAndGetPrizesBean;
import com.welveren.mobile.util.LogUtils;

public class RecommendAndGetPrizesDao extends CommonDao{
    public static final String TAG = LogUtils.getTagFor(RecommendAndGetPrizesDao.class);

    public RecommendAndGetPrizesDao() {
        this.url = "GMCCAPP_410_006_001_001";
        this.urlPrefix = "serv/";
        cacheEnabled = false;
        needsRefresh = true;
    }

    @Override
    protected Object parseResponse(String responseBody) {
        return parseRecommendAndGetPrizes(responseBody);
    }

    protected RecommendAndGetPrizesBean parseRecommendAndGetPrizes(String responseBody) {
        RecommendAndGetPrizesBean recommendAndGetPrizesBean = null;
        try {
            recommendAndGetPrizesBean = JSON.parseObject(responseBody, RecommendAndGetPrizesBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recommendAndGetPrizesBean;
    }
}
