/*
 * Requests ranking data by packing code, index and quantity into a JSON string that is stored as
 * the DAO's cacheKey before loading.
 */
package service;

import app.net.ResultCallback;

import com.welveren.gmcchh.newui.other.ragp.data.entity.RankingBean;
import com.welveren.mobile.util.CommonUtils;

import dao.RankingDao;

import java.util.HashMap;

public class RankingService extends BaseService{

    public RankingService() {
        dao = new RankingDao();
    }

    public void requestRanking(String code, String index, String quantity, ResultCallback<RankingBean> resultCallback) {
        // The request is skipped when there is no callback or when cancel has already dropped the
        // dao.
        if(resultCallback != null && dao != null){
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", code);
            params.put("index", index);
            params.put("quantity", quantity);
            dao.cacheKey = CommonUtils.toJsonString(params);
            request(resultCallback);
        }

    }
}
