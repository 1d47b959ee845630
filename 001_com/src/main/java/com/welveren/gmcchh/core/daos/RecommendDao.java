package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ApiResponse;

import java.util.HashMap;
import java.util.Map;

import app.net.ResultCallback;

/**
 * 分享推荐：校验号码、提交推荐、推荐记录、推荐排行。应答 data 为 #KP2#/#KP# 分隔的文本
 */
public class RecommendDao extends ApiResponseDao {

    /** 当前号码能否使用系统短信推荐 */
    public void checkRecommendNumber(ResultCallback<ApiResponse> callback, String number) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("number", number);
        request("GMCCAPP_RECOMMEND_CHECK", body, callback);
    }

    /** 提交推荐：本机号码#KP2#号码~姓名#KP#号码~姓名#KP#... */
    public void submitRecommend(ResultCallback<ApiResponse> callback, String param) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("param", param);
        request("GMCCAPP_RECOMMEND_SUBMIT", body, callback);
    }

    /** 推荐记录：data 为 总次数#KP2#姓名#KP#号码#KP#地市#KP#时间#KP2#... */
    public void getRecommendRecords(ResultCallback<ApiResponse> callback, String number, String start, String count) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("number", number);
        body.put("start", start);
        body.put("count", count);
        request("GMCCAPP_RECOMMEND_RECORDS", body, callback);
    }

    /** 推荐排行：data 为 地市#KP#号码#KP#次数#KP2#... */
    public void getRecommendRanking(ResultCallback<ApiResponse> callback, String start, String count) {
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("start", start);
        body.put("count", count);
        request("GMCCAPP_RECOMMEND_RANKING", body, callback);
    }
}
