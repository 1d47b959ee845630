/*
 * Family-info contract, whose implementer FamilyInfoController relays the query's result string
 * through a ShortNumCallback.
 */
package app.shortnumber.api;

import app.shortnumber.data.FamilyInfoDao;

/**
 * 家庭群信息查询接口
 */
public interface FamilyInfoService {

    void release();

    void queryFamilyInfo(String type, boolean forceRefresh, ShortNumCallback callback);

    FamilyInfoDao getFamilyModel();
}
