/*
 * Sends the recommend-success request for a code, storing the code as a JSON string in the DAO's
 * cacheKey.
 */
package service;

import app.net.ResultCallback;

import com.welveren.mobile.util.CommonUtils;

import dao.RecommendSuccessDao;

import java.util.HashMap;

public class RecommendSuccessService extends BaseService {
    public RecommendSuccessService(){
        dao = new RecommendSuccessDao();
    }

    public void requestRecommendSuccess(String code,ResultCallback callback){
        // Only a cancelled service stops the call here; unlike the other services, a null callback
        // is passed on to loadData.
        if (dao == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        dao.cacheKey = CommonUtils.toJsonString(params);
        request(callback);
    }
}
