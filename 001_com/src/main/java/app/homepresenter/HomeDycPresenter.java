/*
 * Implements HomeDycLoader over one HomeDycDao that this presenter owns. It stores the cache key
 * and force flag on the dao, then starts the load through a HomeDycCallbackAdapter.
 */
package app.homepresenter;

import app.homecallback.HomeDycCallback;
import app.homecallback.HomeDycLoader;
import app.homedata.HomeDycDao;

public class HomeDycPresenter
  implements HomeDycLoader
{
  private HomeDycDao dao = new HomeDycDao();
  
  public void clearCache()
  {
    this.dao.clear();
  }
  
  public void loadHomeDyc(String cacheKey, Boolean forceRefresh, HomeDycCallback callback)
  {
    // The key and flag are written to the one shared dao before loadData runs, so each call
    // replaces whatever the previous call set.
    this.dao.cacheKey = cacheKey;
    this.dao.forceRefresh = forceRefresh;
    this.dao.loadData(new HomeDycCallbackAdapter(this, callback));
  }
}
