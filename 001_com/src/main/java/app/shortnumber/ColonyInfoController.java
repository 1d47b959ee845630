/*
 * Serves colony-info and colony exit-group requests through two daos that are created with the
 * controller and never reassigned. Each request sets fields on its dao, then calls loadData with a
 * callback that relays the outcome to the caller's listener. release clears both daos.
 */
package app.shortnumber;

import app.base.BaseModel;
import app.shortnumber.api.ColonyInfoListener;
import app.shortnumber.api.ColonyInfoService;
import app.shortnumber.api.ShortNumCallback;
import app.shortnumber.data.ColonyExitGroupDao;
import app.shortnumber.data.ColonyInfoDao;

public class ColonyInfoController extends BaseModel implements ColonyInfoService {

    private ColonyInfoDao colonyInfoDao = new ColonyInfoDao();
    private ColonyExitGroupDao exitGroupDao = new ColonyExitGroupDao();

    @Override
    public ColonyExitGroupDao getExitGroupDao() {
        return exitGroupDao;
    }

    @Override
    public void loadColonyInfo(boolean forceRefresh, ColonyInfoListener listener) {
        colonyInfoDao.forceRefresh = forceRefresh;
        colonyInfoDao.loadData(new ColonyInfoCallback(this, listener));
    }

    @Override
    public void requestExitGroup(String params, boolean forceRefresh
            , ShortNumCallback listener) {
        // Both fields are written before loadData runs. A second call rewrites the first call's
        // values on the same dao instance.
        exitGroupDao.cacheKey = params;
        exitGroupDao.forceRefresh = forceRefresh;
        exitGroupDao.loadData(new ColonyExitGroupCallback(this, listener));
    }

    @Override
    public void release() {
        if (colonyInfoDao != null) {
            colonyInfoDao.clear();
        }
        if (exitGroupDao != null) {
            exitGroupDao.clear();
        }
    }
}
