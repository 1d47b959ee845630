/*
 * Runs edit-member requests through one FamilyEditMemberDao. Each call writes params as the
 * cacheKey and sets forceRefresh, then loads with an EditMemberCallback that relays the result to
 * the listener.
 */
package app.shortnumber;

import app.base.BaseModel;
import app.shortnumber.api.ShortNumCallback;
import app.shortnumber.api.ShortNumberMemberService;
import app.shortnumber.data.FamilyEditMemberDao;

/**
 * Holds a single dao, so every requestEditMember call shares it and the latest params
 * replaces the earlier cacheKey.
 */
public class ShortNumberMemberController extends BaseModel implements ShortNumberMemberService {

    private FamilyEditMemberDao editMemberDao = new FamilyEditMemberDao();

    @Override
    public void requestEditMember(String params, boolean forceRefresh
            , ShortNumCallback listener) {
        editMemberDao.cacheKey = params;
        editMemberDao.forceRefresh = forceRefresh;
        editMemberDao.loadData(new EditMemberCallback(this, listener));
    }

    @Override
    public FamilyEditMemberDao getEditMemberDao() {
        return editMemberDao;
    }

    @Override
    public void release() {
        // getEditMemberDao hands out the same instance that this clears.
        if (editMemberDao != null) {
            editMemberDao.clear();
        }
    }
}
