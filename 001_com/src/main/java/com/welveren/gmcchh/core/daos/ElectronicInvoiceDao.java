/*
 * CommonDao for one rch/ service code with caching and forceRefresh off. Responses are mapped onto
 * ElectronicInvoiceBean by fastjson.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.ElectronicInvoiceBean;

/**
 * <p>描述：描述：电子发票data</p>
 */
public class ElectronicInvoiceDao extends CommonDao {

    public ElectronicInvoiceDao() {
        urlPrefix = "rch/";
        url = "GMCCAPP_520_004_001_002";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseElectronicInvoice(response);
    }

    /**
     * When fastjson rejects the text, this logs the stack trace and returns null instead of
     * throwing, so a malformed body makes parseResponse yield null.
     */
    protected ElectronicInvoiceBean parseElectronicInvoice(String result) {
        ElectronicInvoiceBean bean;
        try {
            bean = JSONObject.parseObject(result, ElectronicInvoiceBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
