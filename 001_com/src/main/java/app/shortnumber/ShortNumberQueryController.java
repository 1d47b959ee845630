package app.shortnumber;

import app.base.BaseModel;
import app.shortnumber.api.ShortNumCallback;
import app.shortnumber.api.ShortNumberService;
import app.shortnumber.data.FamilyAddMemberDao;
import app.shortnumber.data.FamilyMainNumCheckDao;

/**
 * Owns one dao per query; each call overwrites that dao's cacheKey and forceRefresh before
 * loading.
 */
public class ShortNumberQueryController extends BaseModel implements ShortNumberService {

    private FamilyAddMemberDao detailModel = new FamilyAddMemberDao();
    private FamilyMainNumCheckDao statusModel = new FamilyMainNumCheckDao();

    /**
     * Loads through statusModel, the same dao getStatusModel returns.
     */
    @Override
    public void queryShortNumberDetail(String shortNumber, boolean forceRefresh
            , ShortNumCallback listener) {
        statusModel.forceRefresh = forceRefresh;
        statusModel.cacheKey = shortNumber;
        statusModel.loadData(new ShortNumberDetailCallback(this, listener));
    }

    /**
     * Loads through detailModel, the same dao getDetailModel returns.
     */
    @Override
    public void queryShortNumberStatus(String shortNumber, boolean forceRefresh
            , ShortNumCallback listener) {
        detailModel.cacheKey = shortNumber;
        detailModel.forceRefresh = forceRefresh;
        detailModel.loadData(new ShortNumberStatusCallback(this, listener));
    }

    @Override
    public FamilyAddMemberDao getDetailModel() {
        return detailModel;
    }

    @Override
    public FamilyMainNumCheckDao getStatusModel() {
        return statusModel;
    }

    /**
     * Clears both daos; the controller keeps using them afterwards.
     */
    @Override
    public void release() {
        if (detailModel != null) {
            detailModel.clear();
        }
        if (statusModel != null) {
            statusModel.clear();
        }
    }
}
