package app.shortnumber.api;

import app.shortnumber.data.ColonyExitGroupDao;

/**
 * In ColonyInfoController, getModel returns the same dao queryShortNumber loads through.
 */
public interface ColonyInfoService {

    ColonyExitGroupDao getModel();

    void queryShortNumber(String shortNumber, boolean forceRefresh
            , ShortNumCallback listener);

    void loadColonyInfo(boolean forceRefresh, ColonyInfoListener listener);

    void release();
}
