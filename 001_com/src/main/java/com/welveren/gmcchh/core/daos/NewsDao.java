package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NewsBean;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.ArrayList;

import app.net.ResultCallback;

/**
 * 资讯：资讯列表（GMCCAPP_NEWS_LIST，应答 newsList）与按编码 {"code":...} 取资讯详情（GMCCAPP_NEWS_DETAIL，应答 news）
 */
public class NewsDao extends CommonDao<Object> {

    public NewsDao() {
        this.cacheEnabled = false;
        this.needsRefresh = true;
    }

    public void requestNewsList(String body, ResultCallback<ArrayList<NewsBean>> callback) {
        this.url = "GMCCAPP_NEWS_LIST";
        this.cacheKey = body;
        loadData((ResultCallback) callback);
    }

    public void requestNewsDetail(String params, ResultCallback<NewsBean> callback) {
        this.url = "GMCCAPP_NEWS_DETAIL";
        this.cacheKey = params;
        loadData((ResultCallback) callback);
    }

    public void getNewsDetail(boolean refresh, String params, final AjaxCallBack<NewsBean> callBack) {
        this.forceRefresh = refresh;
        callBack.onStart();
        requestNewsDetail(params, new ResultCallback<NewsBean>() {
            @Override
            public void onSuccess(NewsBean news) {
                callBack.onSuccess(news);
            }

            @Override
            public void onError(ErrorBean error) {
                callBack.onFailure(null, 0, error.message);
            }
        });
    }

    @Override
    protected Object parseResponse(String response) {
        JSONObject json = JSON.parseObject(response);
        JSONArray list = json.getJSONArray("newsList");
        if (list != null) {
            return new ArrayList<NewsBean>(list.toJavaList(NewsBean.class));
        }
        return json.getObject("news", NewsBean.class);
    }
}
