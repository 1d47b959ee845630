package app.shortnumber.api;

import app.shortnumber.data.ColonyExitGroupDao;

/**
 * In ColonyInfoController, getExitGroupDao returns the same dao requestExitGroup loads through.
 */
public interface ColonyInfoService {

    ColonyExitGroupDao getExitGroupDao();

    void requestExitGroup(String params, boolean forceRefresh
            , ShortNumCallback listener);

    void loadColonyInfo(boolean forceRefresh, ColonyInfoListener listener);

    void release();
}
