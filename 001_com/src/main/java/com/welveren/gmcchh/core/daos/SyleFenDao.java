package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ResultObject;
import com.welveren.gmcchh.core.beans.SyleFenBean;

import java.util.List;

import app.net.ResultCallback;

/**
 * 营业厅列表（旧版）：按 {"city","index","quantity"} 分页查询（GMCCAPP_SERVICE_HALL_LIST，应答 halls）
 */
public class SyleFenDao extends CommonDao<List<SyleFenBean>> {

    public SyleFenDao() {
        this.url = "GMCCAPP_SERVICE_HALL_LIST";
        this.cacheEnabled = false;
        this.needsRefresh = true;
    }

    public void request(boolean useCache, boolean isLocal, String params, final RequestListener listener) {
        final RequestIdentity identity = new RequestIdentity(url);
        this.forceRefresh = !useCache;
        this.cacheKey = params;
        listener.onStart();
        loadData(new ResultCallback<List<SyleFenBean>>() {
            @Override
            public void onSuccess(List<SyleFenBean> halls) {
                listener.onSuccess(identity, new ResultObject(null, halls));
                listener.onFinally(identity);
            }

            @Override
            public void onError(ErrorBean error) {
                if (error.code != null) {
                    listener.onLittleSuccess(identity, new ResultObject(error.message, null));
                } else {
                    listener.onFail(identity, error.message);
                }
                listener.onFinally(identity);
            }
        });
    }

    @Override
    protected List<SyleFenBean> parseResponse(String response) {
        JSONArray halls = JSON.parseObject(response).getJSONArray("halls");
        // SyleFenBean has no setters: its fields are filled directly
        return halls == null ? null : JSON.parseObject(halls.toJSONString(), new TypeReference<List<SyleFenBean>>() {
        }, Feature.SupportNonPublicField);
    }

    public void cancelRequest() {
        clear();
    }
}
