/*
 * Runs six short-number requests, each through its own dao created with the controller: member
 * list, delete member, break group, exit group, upgrade fee and description. Most request methods
 * write forceRefresh on their dao, plus cacheKey when they take params. Each then calls loadData
 * with a callback that relays the outcome to the caller's listener. The daos are reused across
 * calls, so a new call overwrites the fields an earlier call set. release clears all seven daos,
 * and four getters hand out the same dao instances the requests use.
 */
package app.shortnumber;

import com.welveren.gmcchh.core.daos.DescriptionDao;

import app.base.BaseModel;
import app.shortnumber.api.ShortNumCallback;
import app.shortnumber.api.ShortNumMemberListener;
import app.shortnumber.api.ShortNumberMainService;
import app.shortnumber.data.FamilyBreakGroupDao;
import app.shortnumber.data.FamilyDeleteMemberDao;
import app.shortnumber.data.FamilyEditMemberDao;
import app.shortnumber.data.FamilyExitGroupDao;
import app.shortnumber.data.FamilyMemberInfoDao;
import app.shortnumber.data.FamilyUpLevalFeeDao;

public class ShortNumberController extends BaseModel implements ShortNumberMainService {

    /**
     * Each dao is created once here and not reassigned, so every call to its request method reuses
     * the same instance.
     */
    private FamilyMemberInfoDao memberInfoDao = new FamilyMemberInfoDao();
    private FamilyEditMemberDao editMemberDao = new FamilyEditMemberDao();
    private FamilyDeleteMemberDao deleteMemberDao = new FamilyDeleteMemberDao();
    private FamilyBreakGroupDao breakGroupDao = new FamilyBreakGroupDao();
    private FamilyExitGroupDao exitGroupDao = new FamilyExitGroupDao();
    private FamilyUpLevalFeeDao upLevelFeeDao = new FamilyUpLevalFeeDao();
    private DescriptionDao descriptionDao = new DescriptionDao();

    @Override
    public void loadShortNumMembers(boolean forceRefresh, ShortNumMemberListener listener) {
        // Only forceRefresh is set because the member list takes no params, so memberInfoDao keeps
        // whatever cacheKey it already holds.
        memberInfoDao.forceRefresh = forceRefresh;
        memberInfoDao.loadData(new ShortNumMemberCallback(this, listener));
    }

    @Override
    public void requestDeleteMember(String params, boolean forceRefresh
            , ShortNumCallback listener) {
        // Goes through deleteMemberDao, which getDeleteMemberDao also returns.
        deleteMemberDao.cacheKey = params;
        deleteMemberDao.forceRefresh = forceRefresh;
        deleteMemberDao.loadData(new DeleteMemberCallback(this, listener));
    }

    @Override
    public void requestBreakGroup(String params, boolean forceRefresh
            , ShortNumCallback listener) {
        // Goes through breakGroupDao, the dao getBreakGroupDao returns.
        breakGroupDao.cacheKey = params;
        breakGroupDao.forceRefresh = forceRefresh;
        breakGroupDao.loadData(new BreakGroupCallback(this, listener));
    }

    @Override
    public void requestExitGroup(String params, boolean forceRefresh
            , ShortNumCallback listener) {
        // exitGroupDao is the same instance getExitGroupDao returns.
        exitGroupDao.forceRefresh = forceRefresh;
        // Here forceRefresh is written before cacheKey, unlike the other requests, but both are in
        // place before loadData runs.
        exitGroupDao.cacheKey = params;
        exitGroupDao.loadData(new ExitGroupCallback(this, listener));
    }

    @Override
    public void requestUpgradeFee(boolean forceRefresh, ShortNumCallback listener) {
        // Uses upLevelFeeDao, which getUpgradeFeeDao returns; no cacheKey is set.
        upLevelFeeDao.forceRefresh = forceRefresh;
        upLevelFeeDao.loadData(new UpgradeFeeCallback(this, listener));
    }

    @Override
    public void requestDescription(ShortNumCallback listener) {
        // Neither forceRefresh nor cacheKey is set, so the description load uses descriptionDao's
        // current values.
        descriptionDao.loadData(new DescriptionCallback(this, listener));
    }

    @Override
    public void release() {
        // Clears all seven daos in turn, including descriptionDao, which getDescriptionDao does
        // not expose.
        if (memberInfoDao != null) {
            memberInfoDao.clear();
        }
        if (editMemberDao != null) {
            editMemberDao.clear();
        }
        if (deleteMemberDao != null) {
            deleteMemberDao.clear();
        }

        if (breakGroupDao != null) {
            breakGroupDao.clear();
        }
        if (exitGroupDao != null) {
            exitGroupDao.clear();
        }
        if (upLevelFeeDao != null) {
            upLevelFeeDao.clear();
        }
        if (descriptionDao != null) {
            descriptionDao.clear();
        }
    }

    @Override
    public FamilyUpLevalFeeDao getUpgradeFeeDao() {
        return upLevelFeeDao;
    }

    @Override
    public FamilyBreakGroupDao getBreakGroupDao() {
        return breakGroupDao;
    }

    @Override
    public FamilyExitGroupDao getExitGroupDao() {
        return exitGroupDao;
    }

    // descriptionDao is not handed out; callers always get null
    @Override
    public DescriptionDao getDescriptionDao() {
        return null;
    }

    @Override
    public FamilyDeleteMemberDao getDeleteMemberDao() {
        return deleteMemberDao;
    }
}
