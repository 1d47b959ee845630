package app.shortnumber.api;

import com.welveren.gmcchh.core.daos.DescriptionDao;

import app.shortnumber.data.FamilyBreakGroupDao;
import app.shortnumber.data.FamilyDeleteMemberDao;
import app.shortnumber.data.FamilyExitGroupDao;
import app.shortnumber.data.FamilyUpLevalFeeDao;

public interface ShortNumberMainService {

    void release();

    void queryHistory(ShortNumCallback listener);

    void queryColonyBinding(String shortNumber, boolean forceRefresh, ShortNumCallback listener);

    void loadShortNumMembers(boolean forceRefresh, ShortNumMemberListener listener);

    void queryMemberSettings(boolean forceRefresh, ShortNumCallback listener);

    /**
     * Returns the dao queryMemberSettings loads through.
     */
    FamilyUpLevalFeeDao getColonyModel();


    void queryColonyUnbinding(String shortNumber, boolean forceRefresh, ShortNumCallback listener);

    /**
     * Returns the dao that queryColonyUnbinding loads through.
     */
    FamilyBreakGroupDao getBindingModel();

    void queryColonyStatus(String shortNumber, boolean forceRefresh, ShortNumCallback listener);

    FamilyExitGroupDao getStatusModel();

    /**
     * ShortNumberController returns here the dao that queryColonyBinding loads through.
     */
    FamilyDeleteMemberDao getHistoryModel();

    /**
     * ShortNumberController always returns null here.
     */
    DescriptionDao getMemberModel();
}
