/*
 * Handles main-number checks and add-member requests, each through its own dao created with the
 * controller. A request writes params as cacheKey and sets forceRefresh on its dao. It then calls
 * loadData with a callback that relays the string result or ErrorBean to the caller's
 * ShortNumCallback. release clears both daos.
 */
package app.shortnumber;

import app.base.BaseModel;
import app.shortnumber.api.ShortNumCallback;
import app.shortnumber.api.ShortNumberService;
import app.shortnumber.data.FamilyAddMemberDao;
import app.shortnumber.data.FamilyMainNumCheckDao;

public class ShortNumberQueryController extends BaseModel implements ShortNumberService {

    private FamilyAddMemberDao addMemberDao = new FamilyAddMemberDao();
    private FamilyMainNumCheckDao mainNumCheckDao = new FamilyMainNumCheckDao();

    /**
     * Loads through mainNumCheckDao, the same dao getMainNumCheckDao returns.
     */
    @Override
    public void checkMainNumber(String params, boolean forceRefresh
            , ShortNumCallback listener) {
        // Unlike in requestAddMember, forceRefresh is set before cacheKey. Either order leaves
        // both fields set before loadData runs.
        mainNumCheckDao.forceRefresh = forceRefresh;
        mainNumCheckDao.cacheKey = params;
        mainNumCheckDao.loadData(new MainNumberCheckCallback(this, listener));
    }

    /**
     * Loads through addMemberDao, the same dao getAddMemberDao returns.
     */
    @Override
    public void requestAddMember(String params, boolean forceRefresh
            , ShortNumCallback listener) {
        addMemberDao.cacheKey = params;
        addMemberDao.forceRefresh = forceRefresh;
        addMemberDao.loadData(new AddMemberCallback(this, listener));
    }

    @Override
    public FamilyAddMemberDao getAddMemberDao() {
        return addMemberDao;
    }

    @Override
    public FamilyMainNumCheckDao getMainNumCheckDao() {
        return mainNumCheckDao;
    }

    @Override
    public void release() {
        // Both getters return these same instances, so anyone holding a dao shares it with this
        // controller.
        if (addMemberDao != null) {
            addMemberDao.clear();
        }
        if (mainNumCheckDao != null) {
            mainNumCheckDao.clear();
        }
    }
}
