/*
 * Loads the user's flow details through one reused FlowInfoDao. Before each load it sets the DAO's
 * cache table to a fixed prefix plus the current user's number and updates its forceRefresh flag.
 * getDao returns null until the first load.
 */
package calleren.repository;

import app.net.ResultCallback;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FlowInfoDataBean;

import calleren.dao.FlowInfoDao;

public class FlowInfoRepository {

    private FlowInfoDao flowInfoDao;

    public void loadFlowInfo(boolean forceRefresh, ResultCallback<FlowInfoDataBean> callback) {
        if (flowInfoDao == null) {
            flowInfoDao = new FlowInfoDao();
        }

        flowInfoDao.cacheTable = "GMCCAPP_001_029" + GmcchhApplication.getInstance().getUserInfo().getNumber();
        flowInfoDao.forceRefresh = forceRefresh;

        flowInfoDao.loadData(callback);
    }

    public CommonDao getDao(){
        return flowInfoDao;
    }

    public void cancelRequest(){
        if(flowInfoDao != null){
            flowInfoDao.clear();
        }
    }
}
