package app.shortnumber.api;

import app.shortnumber.data.FamilyAddMemberDao;
import app.shortnumber.data.FamilyMainNumCheckDao;

/**
 * In ShortNumberQueryController, queryShortNumberDetail loads through the dao getStatusModel
 * returns, and queryShortNumberStatus through getDetailModel's.
 */
public interface ShortNumberService {

    void queryShortNumberDetail(String shortNumber, boolean forceRefresh
            , ShortNumCallback listener);

    FamilyAddMemberDao getDetailModel();

    void queryShortNumberStatus(String shortNumber, boolean forceRefresh
            , ShortNumCallback listener);

    FamilyMainNumCheckDao getStatusModel();

    void release();
}
