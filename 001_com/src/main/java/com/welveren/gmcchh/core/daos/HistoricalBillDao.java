/*
 * Historical-bill service wrapper that parses each response with fastjson into a
 * NewHistoricalBillBean.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.NewHistoricalBillBean;

/**
 * @Describe 获取历史账单的Dao
 */
public class HistoricalBillDao extends CommonDao {

    protected NewHistoricalBillBean parseHistoricalBill(String response) {
        // Fastjson maps the JSON keys onto the bean's properties.
        return JSON.parseObject(response, NewHistoricalBillBean.class);
    }

    @Override
    protected Object parseResponse(String response) {
        return parseHistoricalBill(response);
    }

    /**
     * Sets the refresh flag, the serv/ prefix and a fixed service identifier.
     */
    public HistoricalBillDao() {
        this.needsRefresh = true;
        this.urlPrefix = "serv/";
        this.url = "GMCCAPP_430_013_001_001";
    }

}
