/*
 * Configures a CommonDao for the transaction info service and maps its JSON reply into a
 * one-element list of ServiceListBean. The inherited machinery calls parseResponse, which
 * delegates to parseTransactionInfo. The top-level result and desc fill the list bean, and the
 * transactionInfo object becomes its single item. Any missing required key turns the whole result
 * into null.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ServiceListBean;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 业务办理信息数据接口实现类
 */

public class TransactionInfoDao extends CommonDao {

    @Override
    protected Object parseResponse(String json) {
        return parseTransactionInfo(json);
    }

    /**
     * Sets only inherited request fields: the service key, the "serv/" prefix, caching off and the
     * refresh flags; no cache key is assigned here.
     */
    public TransactionInfoDao() {
        this.url = "GMCCAPP_430_004_001_002";
        this.urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        requiresErrorHandler = false;
    }

    protected ArrayList<ServiceListBean> parseTransactionInfo(String json) {
        ArrayList<ServiceListBean> businessDetails = new ArrayList<ServiceListBean>();

        try {
            ServiceListBean serviceListBean = new ServiceListBean();
            JSONObject rootObject = new JSONObject(json);
            // result and desc are required and are stored as title and code.
            serviceListBean.setTitle(rootObject.getString("result"));
            serviceListBean.setCode(rootObject.getString("desc"));

            // A missing transactionInfo object throws, so the method returns null.
            JSONObject transactionInfoJsonObject = rootObject
                    .getJSONObject("transactionInfo");
            if (transactionInfoJsonObject != null) {
                ArrayList<ServiceListBean.ServiceItemBean> serviceItems = new ArrayList<ServiceListBean.ServiceItemBean>();
                ServiceListBean.ServiceItemBean serviceItemBean = new ServiceListBean.ServiceItemBean();
                // Eight of the nine item keys are read with getString and are required. Several
                // setters differ from their JSON names: prodId goes to url, status to date,
                // subProdId to description and validTime to image.
                serviceItemBean.setId(transactionInfoJsonObject
                        .getString("code"));
                serviceItemBean.setUnit(transactionInfoJsonObject
                        .getString("isOrder"));
                serviceItemBean.setName(transactionInfoJsonObject
                        .getString("name"));
                serviceItemBean.setPrice(transactionInfoJsonObject
                        .getString("price"));
                serviceItemBean.setUrl(transactionInfoJsonObject
                        .getString("prodId"));
                serviceItemBean.setDate(transactionInfoJsonObject
                        .getString("status"));
                serviceItemBean.setDescription(transactionInfoJsonObject
                        .getString("subProdId"));
                serviceItemBean.setImage(transactionInfoJsonObject
                        .getString("validTime"));
                // startTime is read with optString, so its absence does not fail the parse; the
                // item's status then gets optString's default.
                serviceItemBean.setStatus(transactionInfoJsonObject
                        .optString("startTime"));
                serviceItems.add(serviceItemBean);
                serviceListBean.setItems(serviceItems);
            }
            businessDetails.add(serviceListBean);
        } catch (Exception e) {
            // A malformed reply returns null, never an empty list.
            businessDetails = null;
        }
        return businessDetails;
    }

}
