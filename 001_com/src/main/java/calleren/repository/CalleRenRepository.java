/*
 * Owns the DAOs behind the flow screen, creating each one lazily on first use and reusing it
 * afterwards. Flow and icon loads set the DAO's fields for the request and then call loadData with
 * the caller's callback. Business requests go through the shared QuestionnaireResultsDao, which
 * getRequestClient also returns. cancelRequests clears whichever DAOs exist.
 */
package calleren.repository;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.CalleRenBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;
import com.welveren.mobile.util.CommonUtils;

import calleren.dao.CalleRenDao;
import calleren.dao.HousekeeperIconDao;

import java.util.HashMap;
import java.util.Map;

public class CalleRenRepository {
    private QuestionnaireResultsDao client;
    private CalleRenDao calleRenDao;
    private HousekeeperIconDao iconDao;

    public QuestionnaireResultsDao getRequestClient(){
        if (client == null) {
            client = new QuestionnaireResultsDao();
        }
        return client;
    }

    /**
     * Returns null until loadCalleRen has created the DAO.
     */
    public CommonDao.CommonDaoState getDaoState(){
        return calleRenDao != null ? calleRenDao.getState() : null;
    }

    public void sendBusinessRequest(String businessValue, String triggerPoint, String number, ResultCallback<String> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("businessValue", businessValue);
        // The triggerPoint argument is sent under the key triggerTime.
        map.put("triggerTime", triggerPoint);
        map.put("number", number);

        if(client == null){
            client = new QuestionnaireResultsDao();
        }
        client.submitQuestionnaire(true, CommonUtils.toJsonString(map), callback);
    }

    public void loadCalleRen(boolean forceRefresh, String params, String cacheKey, ResultCallback<CalleRenBean> callback) {
        if (calleRenDao == null) {
            calleRenDao = new CalleRenDao();
        }

        // The same DAO is reused, so each call overwrites the previous forceRefresh, cacheKey and
        // cacheTable. The params string goes into cacheKey and the caller's cacheKey argument into
        // cacheTable.
        calleRenDao.forceRefresh = forceRefresh;
        calleRenDao.cacheKey = params;
        calleRenDao.cacheTable = cacheKey;
        calleRenDao.loadData(callback);
    }

    public void loadIconData(String params, ResultCallback<HousekeeperIconDataBean> callback) {
        if (iconDao == null) {
            iconDao = new HousekeeperIconDao();
        }

        // The lastUpdatedTime JSON is stored as cacheKey before the load.
        iconDao.cacheKey = params;
        iconDao.loadData(callback);
    }

    public void cancelRequests() {
        if (iconDao != null) {
            iconDao.clear();
        }
        if (calleRenDao != null) {
            calleRenDao.clear();
        }
        if(client != null){
            client.clear();
        }
    }
}
