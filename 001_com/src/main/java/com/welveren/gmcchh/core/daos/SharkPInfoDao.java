/*
 * Parses a personal information response into a SharkPInfoBean; the constructor targets its
 * endpoint with caching off and registers a cache store whose write does nothing and whose read
 * returns null.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.SharkPInfoBean;

import org.json.JSONObject;

public class SharkPInfoDao extends CommonDao implements CommonDao.CacheStore {
    @Override
    public void writeCache(String response) {
    }

    @Override
    public String readCache() {
        return null;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseSharkPInfo(response);
    }

    public SharkPInfoDao() {
        this.url = "GMCCAPP_420_003_001_006";
        this.urlPrefix = "local/";
        this.cacheEnabled = false;
        this.needsRefresh = true;
        setCacheStore(this);
    }

    protected SharkPInfoBean parseSharkPInfo(String response) {
        SharkPInfoBean sharkPInfoBean = null;
        try {
            // Created before parsing, so invalid JSON or a response without an information object
            // yields an empty bean.
            sharkPInfoBean = new SharkPInfoBean();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("information")) {
                // The variable is reused for the nested object, so the reads that follow come from
                // information, not the top level.
                jsonObject = jsonObject.getJSONObject("information");
                final String userName = jsonObject.getString("userName");
                final String userCity = jsonObject.getString("userCity");
                final String userAdress = jsonObject.getString("userAdress");
                final String iDCard = jsonObject.getString("IDCard");
                // All five values are read before any is set; one missing key throws and leaves
                // every field unset.
                final String remarks = jsonObject.getString("remarks");

                sharkPInfoBean.setUserName(userName);
                sharkPInfoBean.setUserCity(userCity);

                sharkPInfoBean.setUserAdress(userAdress);
                sharkPInfoBean.setIDCard(iDCard);
                sharkPInfoBean.setRemarks(remarks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharkPInfoBean;
    }
}
