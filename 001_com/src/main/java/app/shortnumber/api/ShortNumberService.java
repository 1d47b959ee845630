package app.shortnumber.api;

import app.shortnumber.data.FamilyAddMemberDao;
import app.shortnumber.data.FamilyMainNumCheckDao;

/**
 * In ShortNumberQueryController, checkMainNumber loads through the dao getMainNumCheckDao
 * returns, and requestAddMember through getAddMemberDao's.
 */
public interface ShortNumberService {

    void checkMainNumber(String params, boolean forceRefresh
            , ShortNumCallback listener);

    FamilyAddMemberDao getAddMemberDao();

    void requestAddMember(String params, boolean forceRefresh
            , ShortNumCallback listener);

    FamilyMainNumCheckDao getMainNumCheckDao();

    void release();
}
