/*
 * Looks up an area name for a shipping address from a serv/ endpoint, with cacheEnabled,
 * forceRefresh and requiresErrorHandler all false, and wraps it in a
 * ShippingAddressDetailInfoBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ShippingAddressDetailInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddressDetailDao extends CommonDao {
    @Override
    protected Object parseResponse(String response) {
        return parseShippingAddressDetail(response);
    }

    public ShippingAddressDetailDao() {
        this.urlPrefix = "serv/";
        this.url = "GMCCAPP_430_002_001_002";
        this.needsRefresh = true;
        this.cacheEnabled = false;
        this.forceRefresh = false;
        this.requiresErrorHandler = false;
    }

    protected ShippingAddressDetailInfoBean parseShippingAddressDetail(String response) {
        // Stays null unless areaName is present, so callers must handle null both for invalid JSON
        // and for a response without that key.
        ShippingAddressDetailInfoBean shippingAddressDetailInfoBean = null;
        try {
            JSONObject jsonObject = new JSONObject(response);

            if (jsonObject.has("areaName")) {
                shippingAddressDetailInfoBean = new ShippingAddressDetailInfoBean();
                final String areaName = jsonObject.getString("areaName");
                shippingAddressDetailInfoBean.setAreaName(areaName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shippingAddressDetailInfoBean;
    }
}
