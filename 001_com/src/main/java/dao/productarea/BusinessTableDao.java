/*
 * Sets up the shared DAO base for the product type table request with caching on, and parses
 * responses into BusinessTableBean. Its cache hooks write and read the raw JSON under cacheKeyAlt
 * and cacheTable.
 */
package dao.productarea;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessTableBean;

public class BusinessTableDao extends CommonDao implements CommonDao.CacheStore {

  public BusinessTableDao() {
    super();
    url = "GMCCAPP_520_010_001_001";
    urlPrefix = "serv/";
    cacheTable = "BusinessTableDao";
    // cacheKeyAlt is fixed here, so later changes to cacheTable by the repository change only the
    // table, not this key.
    cacheKeyAlt = cacheTable;
    needsRefresh = false;
    cacheEnabled = true;
    forceRefresh = clearCacheOnRefresh= requiresErrorHandler = false;
    setCacheStore(this);
  }

  @Override
  public void writeCache(String json) {
    // Stores the raw response JSON; readCache returns the same string for the same key and table.
    CacheManager.getInstance().saveValue(cacheKeyAlt, cacheTable, json);
  }

  @Override
  public String readCache() {
    return CacheManager.getInstance().getValueOrEmpty(cacheKeyAlt, cacheTable);
  }

  /**
   * 解析首层类型
   *
   * @param json
   */
  public BusinessTableBean parseTable(String json) {
    return JSON.parseObject(json, BusinessTableBean.class);
  }

  @Override
  public Object parseResponse(String json) {
    return parseTable(json);
  }
}
