/*
 * Declares what ShortNumberController implements: request methods that start loads and report to a
 * ShortNumCallback or ShortNumMemberListener, plus getters for the daos behind some of them.
 */
package app.shortnumber.api;

import com.welveren.gmcchh.core.daos.DescriptionDao;

import app.shortnumber.data.FamilyBreakGroupDao;
import app.shortnumber.data.FamilyDeleteMemberDao;
import app.shortnumber.data.FamilyExitGroupDao;
import app.shortnumber.data.FamilyUpLevalFeeDao;

public interface ShortNumberMainService {

    /**
     * In ShortNumberController, release clears every dao, including the instances the getters hand
     * out.
     */
    void release();

    void requestDescription(ShortNumCallback listener);

    /**
     * In ShortNumberController, params becomes the delete dao's cacheKey for this load.
     */
    void requestDeleteMember(String params, boolean forceRefresh, ShortNumCallback listener);

    void loadShortNumMembers(boolean forceRefresh, ShortNumMemberListener listener);

    /**
     * Takes no params, so the fee load is not keyed per call.
     */
    void requestUpgradeFee(boolean forceRefresh, ShortNumCallback listener);

    /**
     * Returns the dao requestUpgradeFee loads through.
     */
    FamilyUpLevalFeeDao getUpgradeFeeDao();


    void requestBreakGroup(String params, boolean forceRefresh, ShortNumCallback listener);

    /**
     * Returns the dao that requestBreakGroup loads through.
     */
    FamilyBreakGroupDao getBreakGroupDao();

    void requestExitGroup(String params, boolean forceRefresh, ShortNumCallback listener);

    FamilyExitGroupDao getExitGroupDao();

    /**
     * ShortNumberController returns here the dao that requestDeleteMember loads through.
     */
    FamilyDeleteMemberDao getDeleteMemberDao();

    DescriptionDao getDescriptionDao();
}
