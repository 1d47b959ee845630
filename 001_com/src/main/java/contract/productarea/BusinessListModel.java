/*
 * Contract for the business list source: a network request whose listener gets back the caller's
 * index and title, the loader state, and cache read, write and clear.
 */
package contract.productarea;

import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessListBean;

public interface BusinessListModel {
    void requestList(String cacheKey, Boolean forceRefresh, IndexedListListener listener,int index,String title);

    CommonDao.CommonDaoState getState();

    BusinessListBean loadList(String tag);

    void saveList(BusinessListBean listBean, String param);

    BusinessListBean readCache(String key);

    void cancel();

    void refresh(String basemsg);
}
