/*
 * Fetches the home dynamic layout and parses each response with fastjson into a HomeDycBean. The
 * constructor sets the request code, the prefix, the cache table, and a refresh-needed flag, and
 * leaves caching disabled. It registers itself as its own cache store, and that store reads back
 * null and discards every write, so no response is kept here.
 */
package app.homedata;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.main.home.data.entity.HomeDycBean;

public class HomeDycDao
  extends CommonDao
  implements CommonDao.CacheStore
{
  public HomeDycDao()
  {
    this.url = "GMCCAPP_405_002_001_001";
    this.urlPrefix = "local/";
    this.cacheTable = "HomeDycDao";
    this.cacheKeyAlt = this.cacheTable;
    this.needsRefresh = true;
    this.cacheEnabled = false;
    // Must run after the fields above, since it hands this object to the base class as the cache
    // store.
    setCacheStore(this);
  }
  
  protected HomeDycBean parseBean(String response)
  {
    // fastjson maps the JSON fields onto HomeDycBean; a malformed response makes this call throw.
    return JSON.parseObject(response, HomeDycBean.class);
  }
  
  protected Object parseResponse(String response)
  {
    return parseBean(response);
  }
  
  public String readCache()
  {
    // A null read reports that no cached content exists.
    return null;
  }
  
  public void writeCache(String content) {}
}
