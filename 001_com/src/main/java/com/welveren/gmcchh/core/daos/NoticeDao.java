package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.NoticeBean;

import java.util.ArrayList;

import app.net.ResultCallback;

/**
 * 最新公告：公告列表（GMCCAPP_NOTICE_LIST，应答 notices）与单条公告（GMCCAPP_NOTICE_DETAIL，应答 notice）
 */
public class NoticeDao extends CommonDao<Object> {

    public NoticeDao() {
        this.cacheEnabled = false;
        this.needsRefresh = true;
    }

    /**
     * @param body 请求报文（#KP#分隔）
     */
    public void requestNotices(String body, ResultCallback<ArrayList<NoticeBean>> callback) {
        this.url = "GMCCAPP_NOTICE_LIST";
        this.cacheKey = body;
        loadData((ResultCallback) callback);
    }

    public void requestNoticeDetail(String noticeId, ResultCallback<NoticeBean> callback) {
        this.url = "GMCCAPP_NOTICE_DETAIL";
        this.cacheKey = noticeId;
        loadData((ResultCallback) callback);
    }

    @Override
    protected Object parseResponse(String response) {
        JSONObject json = JSON.parseObject(response);
        JSONArray notices = json.getJSONArray("notices");
        if (notices != null) {
            return new ArrayList<NoticeBean>(notices.toJavaList(NoticeBean.class));
        }
        return json.getObject("notice", NoticeBean.class);
    }

    public void close() {
        clear();
    }

    public void cancel() {
        clear();
    }
}
