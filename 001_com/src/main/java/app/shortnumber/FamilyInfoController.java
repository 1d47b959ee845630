/*
 * Runs the family-info query through one FamilyInfoDao kept for the controller's life. Each query
 * is keyed by type, and the result is relayed through FamilyInfoCallback. release clears that dao.
 */
package app.shortnumber;

import app.base.BaseModel;
import app.shortnumber.api.FamilyInfoService;
import app.shortnumber.api.ShortNumCallback;
import app.shortnumber.data.FamilyInfoDao;

public class FamilyInfoController extends BaseModel implements FamilyInfoService {

    private FamilyInfoDao familyModel = new FamilyInfoDao();

    @Override
    public void queryFamilyInfo(String type, boolean forceRefresh, ShortNumCallback callback) {
        // type becomes the dao's cacheKey and replaces the key left by the previous call.
        familyModel.cacheKey = type;
        familyModel.forceRefresh = forceRefresh;
        familyModel.loadData(new FamilyInfoCallback(this, callback));
    }

    @Override
    public void release() {
        if (familyModel != null) {
            familyModel.clear();
        }
    }

    @Override
    public FamilyInfoDao getFamilyModel() {
        return familyModel;
    }
}
