package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welveren.gmcchh.core.beans.FilterOptionBean;

import java.util.List;

import app.net.ResultCallback;

/**
 * 优惠类型列表（GMCCAPP_PREFERENTIAL_TYPES），应答 types:[{"name":...}]
 */
public class PreferentialTypeDao extends CommonDao<List<FilterOptionBean>> {

    public PreferentialTypeDao() {
        this.urlPrefix = "local/";
        this.url = "GMCCAPP_PREFERENTIAL_TYPES";
        this.needsRefresh = true;
    }

    @Override
    protected List<FilterOptionBean> parseResponse(String response) {
        try {
            JSONArray types = JSON.parseObject(response).getJSONArray("types");
            return types == null ? null : types.toJavaList(FilterOptionBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void queryTypes(ResultCallback<List<FilterOptionBean>> callback) {
        loadData(callback);
    }
}
