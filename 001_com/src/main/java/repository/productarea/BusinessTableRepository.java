/*
 * Wraps a single BusinessTableDao. requestTable sets the cache table, key and refresh flag, then
 * starts the load, which reports through BusinessTableCallback. loadTable and refresh point the
 * same DAO at a table before reading or clearing its cache.
 */
package repository.productarea;

import android.text.TextUtils;

import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessTableBean;

import contract.productarea.BusinessTableListener;
import contract.productarea.BusinessTableModel;

import dao.productarea.BusinessTableDao;

public class BusinessTableRepository implements BusinessTableModel {
  BusinessTableDao dao = new BusinessTableDao();

  @Override
  public void requestTable(String cacheTable, String cacheKey, Boolean forceRefresh, BusinessTableListener listener) {
    // The presenter passes its login-dependent key as cacheTable and the JSON body as cacheKey, so
    // guest and logged-in tables are cached apart.
    dao.cacheTable = cacheTable;
    dao.cacheKey = cacheKey;
    dao.forceRefresh = forceRefresh;
    dao.loadData(new BusinessTableCallback(this, listener));
  }

    @Override
  public CommonDao.CommonDaoState getState() {
      return dao.getState();
    }
  @Override
  public BusinessTableBean loadTable(String targetParam) {
    // An empty name keeps the table set by the previous call, so the read uses whichever table was
    // last assigned.
    if (!TextUtils.isEmpty(targetParam)) {
      dao.cacheTable = targetParam;
    }
    return (BusinessTableBean) dao.getCachedData();
  }

  @Override
  public void cancel() {
    if (null != dao) {
      dao.clear();
    }
  }

  @Override
  public void refresh(String targetParam) {
    if (!TextUtils.isEmpty(targetParam)) {
      dao.cacheTable = targetParam;
    }
    dao.clearCache();
  }
}
