/*
 * Wraps a single BusinessListDao for the presenter. Requests set the DAO's key and refresh flag,
 * then start a load whose result comes back through BusinessListCallback. Cache reads and writes
 * are passed to the same DAO, so each call overwrites its cacheKey or cacheKeyAlt.
 */
package repository.productarea;

import android.text.TextUtils;

import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessListBean;

import contract.productarea.BusinessListModel;
import contract.productarea.IndexedListListener;

import dao.productarea.BusinessListDao;

public class BusinessListRepository implements BusinessListModel {
    BusinessListDao dao = new BusinessListDao();

    @Override
    public void requestList(String cacheKey, Boolean forceRefresh,IndexedListListener listener,int index,String title) {
        // The presenter's JSON body arrives here as cacheKey; index and title go to the callback
        // unchanged.
        dao.cacheKey = cacheKey;
        dao.forceRefresh = forceRefresh;
        dao.loadData(new BusinessListCallback(this,listener,index,title));
    }

    @Override
    public CommonDao.CommonDaoState getState() {
        return dao.getState();
    }

    @Override
    public BusinessListBean loadList(String tagetParam) {
        // Points the DAO at the given key, then reads the base class's cached data.
        dao.cacheKeyAlt= tagetParam;
        return (BusinessListBean) dao.getCachedData();
    }
    @Override
    public void refresh(String tagetParam) {
        // An empty key keeps the previous cacheKeyAlt before the cache is cleared.
        if (!TextUtils.isEmpty(tagetParam)) {
            dao.cacheKeyAlt = tagetParam;
        }
        dao.clearCache();
    }

    @Override
    public void cancel() {
        if (null != dao) {
            dao.clear();
        }
    }

    @Override
    public void saveList(BusinessListBean listBean, String tagetParam) {
        if (null != dao) {
            dao.saveList(listBean, tagetParam);
        }
    }

    @Override
    public BusinessListBean readCache(String cacheKey) {
        // Reads the JSON written by saveList under the same key.
        return dao != null ? dao.loadCached(cacheKey) : null;
    }
}
