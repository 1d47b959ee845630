/*
 * Sets up the shared DAO base for the business list request and parses its JSON into
 * BusinessListBean. The base cache hooks are empty, so the base never stores list responses.
 * Caching is done through saveList and loadCached instead, which store the JSON under a
 * caller-chosen key used as both key and table.
 */
package dao.productarea;

import android.text.TextUtils;

import app.net.ResultCallback;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.main.productarea.data.entity.BusinessListBean;

public class BusinessListDao extends CommonDao implements CommonDao.CacheStore {


  public BusinessListDao() {
    super();
    // Request URL and path prefix are handed to the base class, which builds and sends the
    // request.
    url = "GMCCAPP_520_010_001_002";
    urlPrefix = "serv/";
    cacheTable = "BusinessListDao";
    cacheKeyAlt = cacheTable;
    needsRefresh = true;
    cacheEnabled = false;
    forceRefresh = clearCacheOnRefresh = requiresErrorHandler = false;
    setCacheStore(this);
  }
  @Override
  public Object parseResponse(String json) {
    return parseList(json);
  }

  @Override
  public void loadData(ResultCallback resultCallback) {
    super.loadData(resultCallback);
  }
  @Override
  public void writeCache(String json) {

  }

  @Override
  public String readCache() {
    return null;
  }

  /**
   * A null bean is skipped, leaving any earlier value in place.
   */
  public void saveList(BusinessListBean listBean, String tagParam) {
    if (listBean != null) {
      String json = JSON.toJSONString(listBean);
      CacheManager.getInstance().saveValue(tagParam, tagParam, json);
    }

  }

  /**
   * 加载指定key的缓存
   *
   * @param tagParam
   * @return
   */
  public BusinessListBean loadCached(String tagParam) {
    // An empty stored value returns null, which loadSelectedType treats as no cache.
    String resultCache = CacheManager.getInstance().getValueOrEmpty(tagParam, tagParam);
    return TextUtils.isEmpty(resultCache) ? null : JSON.parseObject(resultCache, BusinessListBean.class);
  }

  /**
   * 解析json
   *
   * @param json
   * @return
   */
  public BusinessListBean parseList(String json) {
    // Used as the base class's response parser through parseResponse.
    return JSON.parseObject(json, BusinessListBean.class);
  }
}
