package app.shortnumber;

import app.base.BaseModel;
import app.shortnumber.api.ColonyInfoListener;
import app.shortnumber.api.ColonyInfoService;
import app.shortnumber.api.ShortNumCallback;
import app.shortnumber.data.ColonyExitGroupDao;
import app.shortnumber.data.ColonyInfoDao;

/**
 * Owns two daos and reuses them for every call, so cacheKey and forceRefresh always hold the
 * values of the latest request.
 */
public class ColonyInfoController extends BaseModel implements ColonyInfoService {

    private ColonyInfoDao colonyQuery = new ColonyInfoDao();
    private ColonyExitGroupDao colonyModel = new ColonyExitGroupDao();

    @Override
    public ColonyExitGroupDao getModel() {
        return colonyModel;
    }

    @Override
    public void loadColonyInfo(boolean forceRefresh, ColonyInfoListener listener) {
        colonyQuery.forceRefresh = forceRefresh;
        colonyQuery.loadData(new ColonyInfoCallback(this, listener));
    }

    @Override
    public void queryShortNumber(String shortNumber, boolean forceRefresh
            , ShortNumCallback listener) {
        colonyModel.cacheKey = shortNumber;
        colonyModel.forceRefresh = forceRefresh;
        colonyModel.loadData(new ShortNumberCallback(this, listener));
    }

    @Override
    public void release() {
        if (colonyQuery != null) {
            colonyQuery.clear();
        }
        if (colonyModel != null) {
            colonyModel.clear();
        }
    }
}
