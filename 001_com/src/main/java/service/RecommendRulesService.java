/*
 * Requests the recommend rules for one code by storing the code as a JSON string in the DAO's
 * cacheKey and then loading.
 */
package service;

import app.net.ResultCallback;

import com.welveren.mobile.util.CommonUtils;

import dao.RecommendRulesDao;

import java.util.HashMap;

public class RecommendRulesService extends BaseService{

    public RecommendRulesService() {
        dao = new RecommendRulesDao();
    }

    public void requestRecommendRules(String code, ResultCallback callback) {
        // With a null callback or a cancelled service, nothing is sent.
        if(callback != null && dao != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("code", code);
            dao.cacheKey = CommonUtils.toJsonString(params);
            request(callback);
        }
    }
}
