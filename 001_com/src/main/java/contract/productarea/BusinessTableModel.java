/*
 * Contract for the product type table source: a request naming the cache table and key, the loader
 * state, a cached read, cancel and cache clearing.
 */
package contract.productarea;

import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessTableBean;

public interface BusinessTableModel {
    void requestTable(String cacheTable, String cacheKey, Boolean forceRefresh, BusinessTableListener listener);
    CommonDao.CommonDaoState getState();
    BusinessTableBean loadTable(String table);

    void cancel();

    void refresh(String table);
}
