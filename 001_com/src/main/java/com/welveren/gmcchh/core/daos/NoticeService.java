package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.NoticeBean;

import app.net.ResultCallback;

/**
 * 资讯公告详情：按公告编码 {"code":...} 取一条公告（GMCCAPP_NOTICE_DETAIL，应答 notice）
 */
public class NoticeService extends CommonDao<NoticeBean> {

    public NoticeService() {
        this.url = "GMCCAPP_NOTICE_DETAIL";
        this.cacheEnabled = false;
        this.needsRefresh = true;
    }

    public void load(boolean refresh, String jsonParams, ResultCallback<NoticeBean> callback) {
        this.forceRefresh = refresh;
        this.cacheKey = jsonParams;
        loadData(callback);
    }

    @Override
    protected NoticeBean parseResponse(String response) {
        return JSON.parseObject(response).getObject("notice", NoticeBean.class);
    }
}
